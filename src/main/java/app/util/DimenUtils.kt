/*
 * Converts dp to pixels using the system display density and checks list indices. The Int
 * extension forwards to the same check.
 */
package app.util

import android.content.res.Resources

object DimenUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.75 gives
        // 8.25 + 0.5, which becomes 8.
        return (dp * density + 0.5f).toInt()
    }

    fun isValidIndex(index: Int, size: Int) = index >= 0 && size > index
}

fun Int.isValidIndex(size: Int) = DimenUtils.isValidIndex(this, size)
