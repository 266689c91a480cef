package app

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.melnetec.thoughteditor.MainActivity
import com.melnetec.thoughteditor.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class MainNavListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener
{
    // Runs on every destination change. Title and extended FAB are reset so nothing carries over
    // from the previous screen.
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Reset title bar label. Each fragment will set this itself if needed.
        activity.supportActionBar?.title = ""

        // Cancel the extended FAB.
        activity.findViewById<ExtendedFloatingActionButton>(R.id.extendedFab).visibility = View.GONE

        // Dismiss the snackbar if the visibility listener asks for it on the new destination.
        if (activity.visibilityListener?.invoke(destination.id) == true) {
            // A null listener compares unequal to true, so the snackbar stays.
            activity.snackbar?.dismiss()
        }
    }
}
