/*
 * Displays thought exercises in a RecyclerView list, diffed by ThoughtDiffCallback, with stable
 * ids taken from each exercise id. The exercise type picks the row layout and the icon size. Every
 * position lookup goes through thoughtAt, which gives null for an out-of-range index instead of
 * throwing, so the id and view type fall back to 0.
 */
package app.thought.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import app.data.model.ThoughtExercise
import app.drarodor.getIconForType
import app.drarodor.iconSize32Dp
import app.drarodor.iconSize38Dp
import app.util.isValidIndex
import com.melnetec.thoughteditor.R

class ThoughtListAdapter(
    private val context: Context, private val itemClickListener: ThoughtItemClickListener
) : ListAdapter<ThoughtExercise, ThoughtViewHolder>(ThoughtDiffCallback()) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        // Stable ids let RecyclerView keep views matched to exercises across updates. They come
        // from getItemId, so exercise ids should be unique within the list.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = thoughtAt(position)?.id ?: 0

    /**
     * Because the view type is the exercise type, onCreateViewHolder can choose a layout per type.
     */
    override fun getItemViewType(position: Int): Int = thoughtAt(position)?.type ?: 0

    override fun onBindViewHolder(holder: ThoughtViewHolder, position: Int) {
        holder.boundThought = thoughtAt(holder.bindingAdapterPosition)
        holder.boundThought?.also {
            // The text prefers publishedText and falls back to publishedValue, and the card is
            // hidden when hasPublished is false.
            holder.textCardView.text = it.publishedText ?: it.publishedValue
            holder.textCardView.isVisible = it.hasPublished()
            // Type 4 gets the 38dp icon and every other type the 32dp one. The icon goes in the
            // right slot and is chosen from both the type and publishedValue.
            val iconSize = if (it.type == 4) iconSize38Dp else iconSize32Dp
            holder.textCardView.run { findViewById<TextView>(R.id.cardTextView) }.setCompoundDrawables(
                null, null, getIconForType(holder.itemView.context, it.type, it.publishedValue, iconSize), null
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThoughtViewHolder =
        if (viewType == 1 || viewType == 2) {
            inflater.inflate(R.layout.list_item_thought, parent, false)
        } else {
            inflater.inflate(R.layout.list_item_thought_response, parent, false)
        }.run {
            ThoughtViewHolder(this, itemClickListener)
        }

    /**
     * isValidIndex is checked against itemCount so that a stale or negative position yields null
     * rather than an exception from getItem.
     */
    private fun thoughtAt(position: Int): ThoughtExercise? =
        if (position.isValidIndex(itemCount)) getItem(position) else null
}
