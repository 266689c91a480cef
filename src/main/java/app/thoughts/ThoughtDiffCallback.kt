/*
 * Lets the paged adapter match rows by thought id and rebind a row only when the Thought objects
 * are not equal.
 */
package app.thoughts

import androidx.recyclerview.widget.DiffUtil
import app.data.model.Thought

class ThoughtDiffCallback : DiffUtil.ItemCallback<Thought>() {
    override fun areItemsTheSame(oldItem: Thought, newItem: Thought): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Thought, newItem: Thought): Boolean {
        return oldItem == newItem
    }
}
