/*
 * Navigates from the given ThoughtsFragment to the createDraroDor destination with a thoughtId
 * argument of 0 whenever the view it is attached to is clicked.
 */
package app.thoughts

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.thoughts.ThoughtsFragment

class CreateThoughtClickListener(private val fragment: ThoughtsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        Bundle().apply {
            putLong("thoughtId", 0L)
        }.let { args ->
            fragment.findNavController().navigate(R.id.createDraroDor, args)
        }
    }
}
