/*
 * Observes the paged thought list, hands each new list to the fragment's adapter, then shows
 * either the list or the empty-state placeholder, never both.
 */
package app.thoughts

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.data.model.Thought
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.thoughts.ThoughtsFragment

class ThoughtsObserver(private val fragment: ThoughtsFragment):Observer<PagedList<Thought>> {
    override fun onChanged(t: PagedList<Thought>?) {
        // Submitting first lets the adapter diff the new list against the old one.
        fragment.thoughtAdapter.submitList(t)
        val thoughtRecyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.thoughtRecyclerView)
        // Visibility follows the submitted list's loaded size, so a list with no rows hides the
        // RecyclerView.
        thoughtRecyclerView.visibility = if(t!!.isEmpty()) View.GONE else View.VISIBLE
        val emptyThoughtsPlaceholder = fragment.requireView().findViewById<LinearLayout>(R.id.emptyThoughtsPlaceholder)
        // Mirror of the check above, keeping the placeholder's state opposite to the list's.
        emptyThoughtsPlaceholder.visibility = if(t.isEmpty()) View.VISIBLE else View.GONE
    }
}
