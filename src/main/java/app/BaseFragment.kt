/*
 * Base for the app's fragments: it exposes the hosting MainActivity, its toolbar and the billing
 * instance, and runs database work on the IO dispatcher through one shared SingleRunner.
 * Subclasses override onFragmentReady, which onStart calls after the fragment hooks and
 * super.onStart.
 */
package app

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.billing.PremiumBilling
import app.ui.SingleRunner
import com.melnetec.thoughteditor.MainActivity
import com.melnetec.thoughteditor.R
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.FragmentHooks

abstract class BaseFragment : Fragment()
{
    val dbRunner = SingleRunner()

    /**
     * Requires the host to be a MainActivity; otherwise the !! throws.
     */
    val billingViewModel: PremiumBilling
        get() = PremiumBilling.getInstance(mainActivity!!.application)

    val mainActivity: MainActivity?
        get() = activity as? MainActivity

    val toolbar: MaterialToolbar?
        get() = mainActivity?.findViewById<MaterialToolbar>(R.id.toolbar)

    fun guaranteeDbOperation(operation: suspend () -> Unit)
    {
        // GlobalScope keeps this work running even after the fragment is destroyed.
        GlobalScope.launch {

            withContext(Dispatchers.IO) {
                dbRunner.afterPrevious { operation() }
            }
        }
    }

    fun performDbOperation(operation: suspend () -> Unit)
    {
        // Runs only once the fragment is at least STARTED, and is cancelled with its lifecycle.
        lifecycleScope.launchWhenStarted {

            withContext(Dispatchers.IO) {
                dbRunner.afterPrevious { operation() }
            }
        }
    }

    override fun onStart()
    {
        FragmentHooks.onStarted(this)
        super.onStart()

        onFragmentReady()
    }

    open fun onFragmentReady()
    {
        // Implement by overriding.
    }
}
