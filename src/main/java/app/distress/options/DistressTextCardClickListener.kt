/*
 * Turns a click on a MaterialTextCardView into an option choice, passing the card's data as a
 * string and the inner text view's hint, not its text, to the holder's listener.
 */
package app.distress.options

import android.view.View
import android.widget.TextView
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.thoughtscommon.MaterialTextCardView

class DistressTextCardClickListener(private val holder: ExerciseViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        (v as? MaterialTextCardView)?.let {
            holder.listener.onOptionSelected(
                it.data.toString(), it.findViewById<TextView>(R.id.cardTextView).hint.toString()
            )
        }
    }
}
