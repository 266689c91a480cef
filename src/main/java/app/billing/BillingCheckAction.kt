package app.billing

import app.analytics.Analytics
import app.ui.ActionEvent

/**
 * Picks the purchase path: launch directly, load missing products, or reconnect billing first.
 */
internal class BillingCheckAction(private val owner: BillingFragment, tag: String): (ActionEvent) -> Unit {
    override fun invoke(it: ActionEvent) {
        val isReady = owner.viewModel.billingClient.isReady()
        val hasProducts = owner.viewModel.hasAllCurrentProducts()

        when {
            isReady && hasProducts -> owner.launchBillingFlow()

            isReady && !hasProducts -> {
                val mgr = owner.childFragmentManager
                Analytics.getInstance().logScreenView("dialog_load_sku_shown")
                // Tag naming this dialog in the child fragment manager.
                LoadSkusDialog().show(mgr, "com.melnetec.thoughteditor.billing.LoadSkusDialogFragment")
            }

            !isReady -> {
                val mgr = owner.childFragmentManager
                Analytics.getInstance().logScreenView("dialog_connect_billing_shown")
                // This tag is the one ConnectToBillingDialog.show checks to avoid showing a second
                // copy.
                ConnectToBillingDialog().show(mgr, "com.melnetec.thoughteditor.billing.ConnectToBillingDialogFragment")
            }
        }
    }
}
