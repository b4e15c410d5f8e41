/*
 * Builds a horizontal row of equal-width character items from a choice list and sends each tap, by
 * its index, to the activity-scoped CrosswordViewModel. The clickable flag is kept, so a row
 * rebuilt later starts enabled or disabled to match the last setItemClickable call.
 */
package com.calvario.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.calvario.R
import com.galronor.sports.ad.CrosswordViewModel

/**
 * The row of choice characters. A tap goes to the activity's CrosswordViewModel, the one the
 * fragment shares.
 */
class CrosswordChoiceView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var itemClickable = true

    fun setChoices(choices: List<Char>) {
        removeAllViews()
        // 52 dp converted to pixels, so at a density of 3.0 each item is 156 px tall; a width of 0
        // with weight 1 splits the row evenly.
        val size = (52 * resources.displayMetrics.density).toInt()
        choices.forEachIndexed { index, char ->
            val item = AppCompatTextView(context)
            item.gravity = Gravity.CENTER
            item.textSize = 24f
            item.text = char.toString()
            item.setBackgroundResource(R.drawable.crossword_choice)
            item.setOnClickListener {
                // The view's context must be a FragmentActivity, or this cast throws when the item
                // is tapped.
                ViewModelProviders.of(context as FragmentActivity).get(CrosswordViewModel::class.java).choose(index)
            }
            item.isEnabled = itemClickable
            addView(item, LayoutParams(0, size, 1f))
        }
        // An empty list leaves visibility as it was; this never hides the row.
        if (choices.isNotEmpty()) {
            visibility = VISIBLE
        }
    }

    fun setItemClickable(clickable: Boolean) {
        itemClickable = clickable
        for (i in 0 until childCount) {
            getChildAt(i).isEnabled = clickable
        }
    }
}
