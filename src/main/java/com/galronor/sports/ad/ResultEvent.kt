package com.galronor.sports.ad

/**
 * A level whose last blank was filled; [level] is its 1-based number.
 */
class ResultEvent(val level: Int)
