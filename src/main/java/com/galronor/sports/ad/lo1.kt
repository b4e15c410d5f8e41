package com.galronor.sports.ad

/**
 * A pair of values: [oo0] is the first, [OO0] the second.
 */
class lo1<A, B>(private val first: A, private val second: B) {

    fun oo0(): A = first

    fun OO0(): B = second
}
