/*
 * Tells ListAdapter how to diff thought exercises. The id decides whether two items are the same
 * exercise, and a field-by-field comparison decides whether its row needs rebinding.
 */
package app.thought.list

import androidx.recyclerview.widget.DiffUtil
import app.data.model.ThoughtExercise

class ThoughtDiffCallback : DiffUtil.ItemCallback<ThoughtExercise>() {

    override fun areItemsTheSame(
        oldItem: ThoughtExercise,
        newItem: ThoughtExercise
    ): Boolean = oldItem.id == newItem.id

    /**
     * The id is not compared here because DiffUtil calls this only after areItemsTheSame matched.
     * A field left out of this list causes no rebind when it is the only one that changes.
     */
    override fun areContentsTheSame(
        oldItem: ThoughtExercise,
        newItem: ThoughtExercise
    ): Boolean =
        oldItem.order == newItem.order &&
                oldItem.type == newItem.type &&
                oldItem.thoughtId == newItem.thoughtId &&
                oldItem.publishedText == newItem.publishedText &&
                oldItem.publishedValue == newItem.publishedValue &&
                oldItem.parentThoughtExerciseId == newItem.parentThoughtExerciseId &&
                oldItem.isDeleted == newItem.isDeleted
}
