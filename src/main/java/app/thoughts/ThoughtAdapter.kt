/*
 * Binds paged Thought items to rows that show the initial and reframed text. ThoughtDiffCallback
 * drives list diffing, and the thought id serves as each row's stable id. getThought checks the
 * index, so callers such as ThoughtDateDecoration can ask for positions past the end and get null.
 */
package app.thoughts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import app.data.model.Thought
import app.util.isValidIndex
import com.melnetec.thoughteditor.R

class ThoughtAdapter(private val context: Context, private val clickListener: OnThoughtClickListener) :
    PagedListAdapter<Thought, ThoughtViewHolder>(ThoughtDiffCallback()) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemId(position: Int): Long {
        // A position with no loaded item yields id 0.
        return getThought(position)?.id ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThoughtViewHolder {
        val itemView = inflater.inflate(
            R.layout.list_item_thought_with_response,
            parent, false)

        return ThoughtViewHolder(itemView, clickListener)
    }

    override fun onBindViewHolder(holder: ThoughtViewHolder, position: Int) {
        // The thought is read at the holder's layout position, and null is stored when no item is
        // loaded there.
        holder.thought = getThought(holder.layoutPosition)

        holder.thought?.let { thought ->
            holder.initialThoughtView.text = thought.initialThought
            holder.reframedThoughtView.text = thought.reframedThought
        }
    }

    fun getThought(position: Int): Thought? {
        return if (position.isValidIndex(itemCount)) getItem(position) else null
    }

    init {
        // Set in init, before any observer is registered; RecyclerView refuses this change once
        // the adapter has observers.
        setHasStableIds(true)
    }
}
