/*
 * Turns RecyclerView scroll events into SnapListener calls, using the snap helper's current item
 * position. onScrolled reports each change of position while moving and records it in lastSnapped.
 * When scrolling goes idle, onSnapped fires only if lastSnapped differs from lastReported, and
 * then both fields are set to the settled position.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.extensions.findSnapItemPosition

class SnapScrollListener(
        private val snapHelper: SnapHelper,
        private var listener: SnapListener?) : RecyclerView.OnScrollListener() {

    /**
     * Both fields start at -1, so the first real position seen counts as a change.
     */
    private var lastSnapped = -1
    private var lastReported = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val itemPosition = snapHelper.findSnapItemPosition(recyclerView)
            // This compares the stored fields, not the fresh position. For example, if a scroll
            // moves lastSnapped from 3 to 4 while lastReported is 3, idle calls onSnapped(4). A
            // later idle with no movement finds 4 equal to 4 and makes no call.
            if (lastSnapped != lastReported) {
                listener?.onSnapped(itemPosition)
                lastSnapped = itemPosition
                lastReported = itemPosition
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val itemPosition = snapHelper.findSnapItemPosition(recyclerView)
        if (lastSnapped != itemPosition) {
            listener?.onPositionChanged(itemPosition)
            lastSnapped = itemPosition
        }
    }
}
