/*
 * Draws the puzzle as one horizontal row of square cells for each puzzle string, and keeps the
 * blank cells in reading order in blanks. next points at the first blank that has no right answer
 * yet. showPuzzle resets it and replays the saved answers as right picks. Each later showAnswer
 * writes into blanks[next] and advances only on a right pick, so the following pick overwrites a
 * wrong one.
 */
package com.calvario.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.calvario.R

/**
 * The crossword grid: one row of cells for each puzzle row ('_' a blank, '.' no cell). Picks fill
 * the blanks in reading order; a wrong pick shows in the next blank until a right one replaces it.
 */
class CrosswordGameView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val blanks = ArrayList<TextView>()
    private var next = 0

    init {
        orientation = VERTICAL
    }

    fun showPuzzle(puzzle: List<String>, answers: List<Char>) {
        removeAllViews()
        blanks.clear()
        next = 0
        // 44 dp for each square cell, e.g. 132 px at density 3.0.
        val size = (44 * resources.displayMetrics.density).toInt()
        for (row in puzzle) {
            val line = LinearLayout(context)
            for (char in row) {
                val cell = cell()
                when (char) {
                    '.' -> cell.visibility = INVISIBLE
                    '_' -> {
                        cell.setBackgroundResource(R.drawable.crossword_cell_blank)
                        blanks.add(cell)
                    }
                    else -> {
                        cell.text = char.toString()
                        cell.setBackgroundResource(R.drawable.crossword_cell_fixed)
                    }
                }
                line.addView(cell, LayoutParams(size, size))
            }
            addView(line)
        }
        answers.forEach { showAnswer(it, true) }
    }

    fun showAnswer(answer: Char, correct: Boolean) {
        // Callers must not call this once next equals blanks.size, because the index would be out
        // of range.
        blanks[next].text = answer.toString()
        blanks[next].setBackgroundResource(if (correct) R.drawable.crossword_cell_filled else R.drawable.crossword_cell_wrong)
        if (correct) {
            next++
        }
    }

    fun setLock(lock: Boolean) {
        alpha = if (lock) 0.4f else 1f
    }

    fun showFinished() {
        // Replaces the whole grid with a single message cell.
        removeAllViews()
        blanks.clear()
        addView(cell().apply { setText(R.string.crossword_no_more_plays) })
    }

    private fun cell() = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 22f
    }
}
