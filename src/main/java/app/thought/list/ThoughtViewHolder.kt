/*
 * Wraps one thought row, exposing its text card and the exercise bound to it, and forwards a tap
 * anywhere on the row to the listener.
 */
package app.thought.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.model.ThoughtExercise
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.thoughtscommon.MaterialTextCardView

class ThoughtViewHolder(
    itemView: View, private val itemClickListener: ThoughtItemClickListener
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    val textCardView: MaterialTextCardView = itemView.findViewById(R.id.thoughtBubbleView)

    /**
     * The adapter sets this on each bind. It is null when the bound position was out of range, and
     * a tap then reports null.
     */
    var boundThought: ThoughtExercise? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) = itemClickListener.onThoughtClick(boundThought)
}
