package com.galronor.sports.ad

/**
 * The choice cell a pick was made on, with the picks left after it.
 */
class CrosswordCell(private val count: Int) {

    fun getCount(): Int = count
}
