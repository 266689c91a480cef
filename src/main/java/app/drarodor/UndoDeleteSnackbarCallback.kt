package app.drarodor

import com.melnetec.thoughteditor.MainActivity
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment
import com.google.android.material.snackbar.Snackbar

internal class UndoDeleteSnackbarCallback(private val fragment: DraroDorFragment) : Snackbar.Callback() {

    /**
     * Whatever the dismiss event, drops the activity's visibility listener and snackbar reference;
     * does nothing while mainActivity is null.
     */
    override fun onDismissed(snackbar: Snackbar?, event: Int) {
        fragment.mainActivity?.visibilityListener = null
        fragment.mainActivity?.snackbar = null
    }
}
