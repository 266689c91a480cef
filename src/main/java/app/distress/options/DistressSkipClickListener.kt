package app.distress.options

import android.view.View

class DistressSkipClickListener(private val fragment: ExerciseViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any click, from any view, dismisses through the fragment's listener.
        fragment.listener.onDismiss()
    }
}
