/*
 * Converts dp to pixels by the display density: 16 dp at density 2.0 is 32 px.
 */
package com.weldeza.sports.cn

import android.content.Context

object DensityUtil {
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
