/*
 * A click listener that drops clicks arriving within intervalMillis of the last accepted click and
 * runs the action for the rest.
 */
package app.ui

import android.os.SystemClock
import android.view.View

open class ThrottledClickListener(
        private val intervalMillis: Int = 1500,
        private val onSingleClickAction: View?.() -> Unit = noOpClickAction)
    : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // With 1500 ms, a click 900 ms after an accepted one is dropped without resetting the
        // timer, and one at 1600 ms runs. Because lastClickTime starts at 0, the first click
        // passes once uptime exceeds the interval.
        val interval = now - lastClickTime
        if (interval < intervalMillis) {
            return
        }

        lastClickTime = SystemClock.elapsedRealtime()
        v.onSingleClickAction()
    }
}
