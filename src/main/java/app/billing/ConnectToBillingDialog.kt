/*
 * Shows a dialog that retries the billing connection and then leads into the purchase flow. The
 * retry handler marks a retry as pending, shows the progress bar and starts the connection. An
 * observer on the billing model's loading state then decides the outcome. On success with every
 * current product present, it asks the parent BillingFragment to launch the purchase flow and
 * closes. With products missing, it requests them and passes the product list to a
 * SkuLoadObserver. The pending flag is cleared after every loading update.
 */
package app.billing

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.analytics.Analytics
import app.ui.setOnLongConsumingClickListener
import com.melnetec.thoughteditor.R

open class ConnectToBillingDialog : DialogFragment() {
    private var retryPending = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val inflater = activity?.layoutInflater
        val dialogView = inflater?.inflate(R.layout.dialog_connect_to_google_play, null)

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.connect_to_play_dialog_title)
        builder.setView(dialogView)
        builder.setNegativeButton(R.string.cancel, ConnectButtonListener.cancelListener)
        builder.setPositiveButton(R.string.retry, ConnectButtonListener.retryListener)

        val dialog = builder.create()

        // The positive button exists only once the dialog is shown, so its own click handler is
        // attached here.
        dialog.setOnShowListener {
            getPositiveButton()?.setOnLongConsumingClickListener {
                Analytics.logScreenView("dialog_connect_billing_retry")
                retryPending = true
                setLoading(true)
                getBillingModel()?.startConnection()
            }
        }

        // Clears observers left by an earlier onCreateDialog on this fragment, so one loading
        // update is not handled twice.
        getBillingModel()?.loading?.removeObservers(this)

        getBillingModel()?.loading?.run {
            observe (this@ConnectToBillingDialog, Observer {
                val success = it
                val hasAll = getBillingModel()?.let {
                    it.hasAllCurrentProducts()
                } ?: kotlin.run {
                    false
                }

                when {
                    !success -> {
                        Analytics.logScreenView("dialog_connect_billing_fail")
                        setLoading(false)
                    }
                    // A successful connection that no retry from this dialog asked for only hides
                    // the progress bar. Because of the branch order, the two cases below run only
                    // with a retry pending.
                    success && !retryPending -> setLoading(false)
                    success && hasAll -> {
                        Analytics.logScreenView("dialog_connect_billing_success")
                        (parentFragment as? BillingFragment)?.launchBillingFlow()
                        dismiss()
                    }
                    success && !hasAll -> {
                        // Connected but products are missing: load them and wait for the result
                        Analytics.logScreenView("dialog_connect_billing_success")
                        getBillingModel()?.queryProductsByType()
                        getBillingModel()?.skuDetails?.removeObservers(this@ConnectToBillingDialog)
                        getBillingModel()?.skuDetails?.observe(this@ConnectToBillingDialog, SkuLoadObserver(this@ConnectToBillingDialog))
                    }
                }

                retryPending = false
            })
        }

        return dialog
    }

    // Does not show a second copy while one with this tag is already attached
    override fun show(manager: FragmentManager, tag: String?) {
        // Any other tag always shows; the lookup guards only the fixed tag.
        if (!(tag == "com.melnetec.thoughteditor.billing.ConnectToBillingDialogFragment" && manager.findFragmentByTag(tag) != null)) {
            super.show(manager, tag)
        }
    }

    /**
     * Returns null once detached from an activity, so each caller's safe call becomes a no-op.
     */
    fun getBillingModel() = if (activity != null) {
        PremiumBilling.getInstance(requireActivity().application)
    } else {
        null
    }

    private fun getPositiveButton() = (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)

    private fun setLoading(loading: Boolean) {
        // While loading, the progress bar is visible and retry is disabled, so a second retry
        // cannot start mid-attempt.
        dialog?.findViewById<ProgressBar>(R.id.connectToPlayProgressBar)?.apply { isVisible = loading }

        getPositiveButton()?.let { it.isEnabled = !loading }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val NONE = 0
    }

    // kind 0 is the cancel button, kind 1 the retry button
    class ConnectButtonListener(private val kind: Int): DialogInterface.OnClickListener {

        /**
         * Only cancel logs anything; the retry work lives in the handler set in the show listener.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (kind) {
                0 -> Analytics.logScreenView("dialog_connect_billing_cancel")

                1 -> Unit

                else -> throw NullPointerException()
            }
        }

        companion object {
            /**
             * These instances hold only their kind, so one pair serves every dialog.
             */
            val cancelListener = ConnectButtonListener(0)
            val retryListener =  ConnectButtonListener(1)
        }
    }
}
