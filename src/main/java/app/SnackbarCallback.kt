package app

import com.melnetec.thoughteditor.MainActivity
import com.google.android.material.snackbar.Snackbar

class SnackbarCallback(val dismissAction: () -> Unit, val activity: MainActivity?) : Snackbar.Callback()
{
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int)
    {
        // Perform action if snack bar was not dismissed via its action button.
        if (event != Snackbar.Callback.DISMISS_EVENT_ACTION)
            dismissAction.invoke()

        // Null out the snack bar on the activity.
        activity?.apply {
            // Cleared on every dismissal, so MainNavListener then finds neither a snackbar nor a
            // listener.
            snackbar = null
            visibilityListener = null
        }
    }
}
