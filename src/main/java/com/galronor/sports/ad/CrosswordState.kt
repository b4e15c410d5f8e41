package com.galronor.sports.ad

/**
 * One screen of the crossword game: the current level (1-based) of [getLevelCount], the statuses
 * of the levels on the 10-item level grid, the puzzle rows ('_' a blank, '.' no cell) with the
 * answers given so far, the choices, the picks left, the rewarded ads still allowed and whether
 * every level is done. The view model updates the picks and answers in place as picks are made.
 */
class CrosswordState(
        private val currentLevel: Int,
        private val levelCount: Int,
        private val levels: List<Int>,
        private val puzzle: List<String>,
        internal val answers: MutableList<Char>,
        private val choices: List<Char>,
        internal var remain: Int,
        private val extraCount: Int,
        private val finished: Boolean) {

    companion object {
        const val LEVEL_DONE = 0
        const val LEVEL_CURRENT = 1
        const val LEVEL_LOCKED = 2
    }

    fun getCurrentLevel(): Int = currentLevel

    fun getLevelCount(): Int = levelCount

    fun getLevels(): List<Int> = levels

    fun getPuzzle(): List<String> = puzzle

    fun getAnswers(): List<Char> = answers

    fun getChoices(): List<Char> = choices

    fun getRemainCount(): Int = remain

    fun getExtraCount(): Int = extraCount

    fun isFinished(): Boolean = finished
}
