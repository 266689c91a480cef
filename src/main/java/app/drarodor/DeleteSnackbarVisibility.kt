/*
 * Destination-id predicate: true for every destination except the thoughts fragment.
 */
package app.drarodor

import com.melnetec.thoughteditor.R

internal object DeleteSnackbarVisibility : (Int) -> Boolean {

    override fun invoke(destinationId: Int) = destinationId != R.id.thoughtsFragment
}
