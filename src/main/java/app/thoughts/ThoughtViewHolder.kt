/*
 * Holds a thought row's two card views and the Thought the adapter bound to it last. A tap
 * anywhere on the row forwards that thought to the shared click listener.
 */
package app.thoughts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.model.Thought
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.thoughtscommon.MaterialTextCardView

class ThoughtViewHolder(itemView: View, private val clickListener: OnThoughtClickListener) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val initialThoughtView: MaterialTextCardView = itemView.findViewById(R.id.initialThoughtView)
    val reframedThoughtView: MaterialTextCardView = itemView.findViewById(R.id.reframedThoughtView)

    /**
     * Null when the bound position had no loaded item, and the listener then receives null.
     */
    var thought: Thought? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        clickListener.onThoughtClick(thought)
    }
}
