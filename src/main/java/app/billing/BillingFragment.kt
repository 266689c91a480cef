/*
 * Starts the premium purchase through the billing client and reports the result to the user.
 * launchBillingFlow looks up the premium product's SKU details in billingViewModel and launches
 * the flow. It logs a launch_billing_flow analytics event and passes the response code, or null
 * when nothing was launched, to showBillingError. showBillingError shows a toast for an
 * already-owned item and for every non-OK code. showUpgradeDialog shows a bottom sheet that
 * includes the price when it is known, and its buy button hands off to BillingCheckAction. onStart
 * calls the onFragmentReady hook, which is empty here.
 */
package app.billing

import android.widget.Toast
import app.BaseFragment
import app.analytics.Analytics
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.melnetec.thoughteditor.R

abstract class BillingFragment : BaseFragment() {



	/**
	 * Runs from onStart each time the fragment starts and does nothing by default, so subclasses
	 * override it.
	 */
	override fun onFragmentReady() {
	}


	open fun launchBillingFlow() {
		val billing = billingViewModel
		// The !! throws if mainActivity is null when the flow is requested.
		val activity = mainActivity!!
		val productId = PremiumBilling.premiumProduct.productId
		// Null when details for this product are not loaded, in which case no flow is launched.
		val skuDetails = billing.findSkuDetails(productId)
		// Stays null when no SKU details are available, which shows the generic error
		var responseCode: Int? = null
		if (skuDetails != null) {
			val billingFlowParams = BillingFlowParams.newBuilder()
					.setSkuDetails(skuDetails)
					.build()
			// This result only says whether the purchase screen could be started, not whether the
			// purchase finished.
			val purchaseResponse = billing.billingClient.launchBillingFlow(activity, billingFlowParams)
			Analytics.logEvent("launch_billing_flow", ProductResponseMapper(productId, purchaseResponse))
			responseCode = purchaseResponse.responseCode
		}

		// Runs in every case: OK shows nothing, and null falls through to the generic error toast.
		showBillingError(responseCode)
	}


	open fun showBillingError(responseCode: Int?) {
		when (responseCode) {

			BillingClient.BillingResponseCode.OK -> {
				//Success
			}

			BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
				Toast.makeText(requireContext(), R.string.billing_error_already_purchased, Toast.LENGTH_LONG).show()
			}

			else -> {
				Toast.makeText(requireContext(), R.string.generic_catch_all_error, Toast.LENGTH_LONG).show()
			}
		}
	}


	override fun onStart() {
		super.onStart()
		onFragmentReady()
	}


	fun showUpgradeDialog() {
		val product = PremiumBilling.premiumProduct.productId
		val skuDetails = billingViewModel.findSkuDetails(product)
		// Stays empty without SKU details, so the dialog sentence ends "...in the future." with no
		// price.
		var message = ""
		if (skuDetails != null) {
			val price = skuDetails.price
			// A price of "$1.99" gives " for only $1.99", which is inserted just before the
			// sentence's final period.
			message = " for only " + price
		}

		MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
			title(text="Upgrade to Premium")
			message(text="Thank you for considering Thought Editor premium." +
					"\n\nWhen you upgrade to premium, you will get ad removal and any premium features added in the future" + message + "." +
					"\n\nBonus: you'll also that warm, fuzzy feeling of supporting an independent developer.")
			negativeButton(text="No, thanks")
			positiveButton(text="Buy now") {
				// Passes the same price suffix and the shown dialog to BillingCheckAction.
				BillingCheckAction(this@BillingFragment, message).invoke(it)
			}
		}
	}


}
