/*
 * Reacts to new SKU details for a connecting dialog. Once every query has answered, it launches
 * the parent's purchase flow, or it shows LoadSkusDialog when some current product lacks details,
 * and it dismisses the dialog either way.
 */
package app.billing

import androidx.lifecycle.Observer
import app.analytics.Analytics
import com.android.billingclient.api.SkuDetails

class SkuLoadObserver<T>(private val fragment: ConnectToBillingDialog) : Observer<T> {

    override fun onChanged(skuList: T) {
        skuList as List<SkuDetails>

        this.fragment.run {
            // A missing billing model counts as pending, so nothing happens until the model
            // exists.
            if ((getBillingModel()?.pendingRequests ?: 1) <= 0) {
                if (getBillingModel()?.hasAllCurrentProducts() == true) {
                    (parentFragment as? BillingFragment)?.launchBillingFlow()
                    dismiss()
                } else {
                    parentFragment?.let {
                        Analytics.logEvent("dialog_load_sku_shown")
                        LoadSkusDialog().show(
                            it.childFragmentManager,
                            "com.melnetec.thoughteditor.billing.LoadSkusDialogFragment"
                        )
                    }
                    dismiss()
                }
            }
        }
    }
}
