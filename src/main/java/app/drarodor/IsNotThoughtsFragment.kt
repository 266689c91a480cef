/*
 * Predicate that is true for any navigation destination id except thoughtsFragment.
 */
package app.drarodor

import com.melnetec.thoughteditor.R

object IsNotThoughtsFragment : (Int) -> Boolean {
    override fun invoke(destinationId: Int): Boolean {
        return destinationId != R.id.thoughtsFragment
    }
}
