package com.calvario.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The hint over the choices, shown until the first pick.
 */
class CrosswordGuideView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun showGuide() {
        visibility = VISIBLE
    }

    fun hideGuide() {
        visibility = GONE
    }
}
