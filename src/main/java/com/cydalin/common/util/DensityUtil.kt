package com.cydalin.common.util

import android.content.Context

/**
 * Converts dp to pixels for the screen's density.
 */
object DensityUtil {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
