package app.util

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopObserver(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
    /**
     * Scrolls to the top only when exactly one item lands at position 0, by insert or move.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0 && itemCount == 1) recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        if (toPosition == 0 && itemCount == 1) recyclerView.scrollToPosition(0)
    }
}

/**
 * A single new item at the start of the list is scrolled into view.
 */
fun RecyclerView.alwaysScrollToNewItemsAtStartOfList() {
    adapter?.registerAdapterDataObserver(ScrollToTopObserver(this))
}
