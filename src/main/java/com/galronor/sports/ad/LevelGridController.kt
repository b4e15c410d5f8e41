/*
 * Paints a page of up to ten level items from status codes: item i shows level first + i, with the
 * background for done, current or locked and a dim text colour when locked. Items past the end of
 * the status list are hidden but keep their space.
 */
package com.galronor.sports.ad

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvario.R

/**
 * The 10-item level grid: each item shows a level number of the current page of ten, done,
 * current or locked.
 */
class LevelGridController(private val context: Context, vararg items: TextView?) {

    /**
     * Every view passed in must be non-null, or this throws at construction.
     */
    private val items = items.map { it!! }

    fun update(levels: List<Int>, currentLevel: Int) {
        // Same paging as CrosswordViewModel.reload: level 17 gives first 11.
        val first = (currentLevel - 1) / 10 * 10 + 1
        items.forEachIndexed { i, item ->
            if (i < levels.size) {
                item.visibility = View.VISIBLE
                item.text = (first + i).toString()
                val locked = levels[i] == CrosswordState.LEVEL_LOCKED
                item.setBackgroundResource(if (levels[i] == CrosswordState.LEVEL_DONE) R.drawable.crossword_level_done
                        else if (locked) R.drawable.crossword_level_locked else R.drawable.crossword_level_current)
                item.setTextColor(ContextCompat.getColor(context, if (locked) R.color.crossword_text_locked else R.color.crossword_text_light))
            } else {
                // INVISIBLE keeps the grid's layout intact.
                item.visibility = View.INVISIBLE
            }
        }
    }
}
