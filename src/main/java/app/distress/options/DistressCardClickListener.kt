/*
 * Turns a click on a material card into an option choice, passing the card's tag and its
 * cardTextView text to the holder's listener; clicks on any other view type are ignored.
 */
package app.distress.options

import android.view.View
import android.widget.TextView
import com.melnetec.thoughteditor.R
import com.google.android.material.card.MaterialCardView

class DistressCardClickListener(private val holder: ExerciseViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        (v as? MaterialCardView)?.let {
            holder.listener.onOptionSelected(
                it.tag.toString(), it.findViewById<TextView>(R.id.cardTextView).text.toString()
            )
        }
    }
}
