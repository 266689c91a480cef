/*
 * Adapter observer that makes the fragment's thought list redraw its item decorations whenever
 * items change in place.
 */
package app.thoughts

import androidx.recyclerview.widget.RecyclerView
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.thoughts.ThoughtsFragment

class ThoughtsDataObserver(private val fragment: ThoughtsFragment):RecyclerView.AdapterDataObserver() {

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {

        // requireView throws once the fragment's view is gone, so this must only fire while the
        // view exists.
        val thoughtRecyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.thoughtRecyclerView)
        thoughtRecyclerView.invalidateItemDecorations()
    }

}
