package app.drarodor

import com.melnetec.thoughteditor.R

internal object IsNotThoughtsFragment2 : (Int) -> Boolean {

    /**
     * True for every destination except the thoughts list screen.
     */
    override fun invoke(destinationId: Int) = destinationId != R.id.thoughtsFragment
}
