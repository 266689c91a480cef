package app.distress.options

import android.view.View

class DistressSkipClickListener(private val holder: ExerciseViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any click, from any view, dismisses through the holder's listener.
        holder.listener.onDismiss()
    }
}
