/*
 * Picks how to reach the purchase flow from the billing client's readiness and product list:
 * launch it directly, load products first, or connect billing first.
 */
package app.billing

import app.analytics.Analytics
import com.afollestad.materialdialogs.MaterialDialog

internal class BillingCheckAction(private val owner: BillingFragment, tag: String): (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        val isReady = owner.billingViewModel.billingClient.isReady()
        val hasProducts = owner.billingViewModel.hasAllCurrentProducts()

        when {
            isReady && hasProducts -> owner.launchBillingFlow()

            isReady && !hasProducts -> {
                // The child fragment manager makes the owner the dialog's parent fragment, which
                // the dialog later casts to call launchBillingFlow.
                val mgr = owner.childFragmentManager
                Analytics.logScreenView("dialog_load_sku_shown")
                LoadSkusDialog().show(mgr, "com.melnetec.thoughteditor.billing.LoadSkusDialogFragment")
            }

            !isReady -> {
                val mgr = owner.childFragmentManager
                Analytics.logScreenView("dialog_connect_billing_shown")
                ConnectToBillingDialog().show(mgr, "com.melnetec.thoughteditor.billing.ConnectToBillingDialogFragment")
            }
        }
    }
}
