package com.weldeza.sports.main.widget

import android.content.Context
import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet
import com.weldeza.sports.R

/**
 * A daily task's button on the walking home: grey while the task is not reached, green and
 * clickable when it is ready, blue-grey once it is done today.
 */
class TaskButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    fun setCompleted() = show(R.color.task_completed, false)

    fun setReady() = show(R.color.primary_green, true)

    fun setIdle() = show(R.color.task_not_achieve, false)

    private fun show(colorId: Int, clickable: Boolean) {
        isClickable = clickable
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorId))
    }
}
