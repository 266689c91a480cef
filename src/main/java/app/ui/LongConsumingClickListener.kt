package app.ui

import android.view.View

/**
 * Replaces the view's click handling with action, so a dialog button runs it and the dialog stays open. Taps within
 * the throttle interval of the last one are dropped while the action's work goes on.
 */
fun View.setOnLongConsumingClickListener(action: () -> Unit) =
    setOnClickListener(ThrottledClickListener { action() })
