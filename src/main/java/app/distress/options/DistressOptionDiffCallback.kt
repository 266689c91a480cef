package app.distress.options

import androidx.recyclerview.widget.DiffUtil
import app.data.model.ThoughtExercise

/**
 * Rows match by id alone; contents also need the same type, so a type change on the same id
 * rebinds the row.
 */
class DistressOptionDiffCallback : DiffUtil.ItemCallback<ThoughtExercise>() {

    override fun areItemsTheSame(
        oldItem: ThoughtExercise,
        newItem: ThoughtExercise
    ): Boolean = oldItem.id == newItem.id

    // Items of type 8 never count as unchanged, so they are always rebound.
    override fun areContentsTheSame(
        oldItem: ThoughtExercise,
        newItem: ThoughtExercise
    ): Boolean =
        oldItem.id == newItem.id &&
                oldItem.type == newItem.type && oldItem.type != 8
}
