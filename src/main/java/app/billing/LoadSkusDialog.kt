/*
 * Shows a dialog that reloads the product list. Once every current product is present after a
 * retry, it launches the purchase flow through the parent BillingFragment. The retry handler marks
 * a retry as pending, shows the progress bar, and either reports success at once or queries the
 * products. An observer on the model's product details reports the outcome through onLoadResult
 * once no product request is still running. onLoadResult clears the pending flag after each
 * report.
 */
package app.billing

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.analytics.Analytics
import app.ui.setOnLongConsumingClickListener
import com.melnetec.thoughteditor.R

class LoadSkusDialog : DialogFragment() {
    private var retryPending = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val inflater = activity?.layoutInflater
        val dialogView = inflater?.inflate(R.layout.dialog_load_sku, null)

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.load_skus_dialog_title)
        builder.setView(dialogView)
        builder.setNegativeButton(R.string.cancel, LoadSkusButtonListener.cancelListener)
        builder.setPositiveButton(R.string.retry, LoadSkusButtonListener.retryListener)

        val dialog = builder.create()

        dialog.setOnShowListener {
            getPositiveButton()?.setOnLongConsumingClickListener {
                Analytics.logScreenView("dialog_load_sku_retry")
                retryPending = true
                setLoading(true)
                getBillingModel()?.let {
                    // Products that are already present skip the query; for example, when all are
                    // found, onLoadResult(true) runs straight away.
                    if (it.hasAllCurrentProducts()) onLoadResult(true) else it.queryProductsByType()
                }
            }
        }

        // Removes earlier observers of this fragment so each product update reaches only one.
        getBillingModel()?.skuDetails?.removeObservers(this)

        getBillingModel()?.skuDetails?.run {
            observe (this@LoadSkusDialog, Observer { details ->
                getBillingModel()?.let {
                    // Only report once no product request is still running
                    if (it.pendingRequests <= 0) {
                        val hasAll = getBillingModel()?.hasAllCurrentProducts() ?: false
                        onLoadResult(hasAll)
                    }
                }
            })
        }

        return dialog
    }

    /**
     * Only a success with a retry pending launches the flow. Any other call, including a success
     * without a pending retry, hides the progress bar, re-enables retry and logs the fail event.
     */
    private fun onLoadResult(success: Boolean) {
        when {
            success && retryPending -> {
                (parentFragment as? BillingFragment)?.launchBillingFlow()
                dismiss()
                Analytics.logScreenView("dialog_load_sku_success")
            }
            else -> {
                setLoading(false)
                Analytics.logScreenView("dialog_load_sku_fail")
            }
        }

        retryPending = false
    }

    /**
     * Null when detached, so the safe calls on its result do nothing.
     */
    private fun getBillingModel() = if (activity != null) {
        PremiumBilling.getInstance(requireActivity().application)
    } else {
        null
    }

    private fun getPositiveButton() = (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)

    /**
     * Used with true when a retry starts and with false on a failed or unrequested result.
     */
    private fun setLoading(loading: Boolean) {
        dialog?.findViewById<ProgressBar>(R.id.loadSkuProgressBar)?.apply { isVisible = loading }

        getPositiveButton()?.let { it.isEnabled = !loading }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val NONE = 0
    }

    // kind 0 is the cancel button, kind 1 the retry button
    class LoadSkusButtonListener(private val kind: Int): DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Only cancel logs; the retry work happens in the show listener's handler.
            when (kind) {
                0 -> Analytics.logScreenView("dialog_load_sku_cancel")

                1 -> Unit

                else -> throw NullPointerException()
            }
        }

        companion object {
            val cancelListener = LoadSkusButtonListener(0)
            val retryListener =  LoadSkusButtonListener(1)
        }
    }
}
