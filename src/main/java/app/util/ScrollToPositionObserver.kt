/*
 * An adapter observer that scrolls the RecyclerView to the first position of each inserted range;
 * for example, an insert at 5 scrolls to 5.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionObserver(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        recyclerView.scrollToPosition(positionStart)
    }
}
