/*
 * Drives the premium flow on a launched MainActivity under Robolectric, where the billing client
 * never becomes ready. One test walks from the upgrade menu through the connect dialog and a
 * failed retry. Another checks the toast each billing response code produces. The last simulates a
 * purchase by pushing the premium product into the billing repository's LiveData, then checks that
 * the banner, the upgrade item and the stored purchases react.
 */
package com.melnetec.thoughteditor

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import app.AppPrefs
import app.billing.BillingFragment
import app.billing.PremiumBilling
import app.billing.Product
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdView
import com.melnetec.thoughteditor.AppHost.fragment
import com.melnetec.thoughteditor.AppHost.menu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric runs the activity, its dialogs and its toasts on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class BillingAndPremiumTest {

    /**
     * Reads the menu that Robolectric recorded for the activity, so it reflects the item's
     * visibility after the last menu update.
     */
    private fun MainActivity.upgradeItemShown() = shadowOf(this).optionsMenu.findItem(R.id.action_premium_upgrade).isVisible

    /**
     * The banner counts as shown only while its container is still a child of appBar; this checks
     * removal from the layout, not visibility.
     */
    private fun MainActivity.bannerShown() =
        findViewById<ViewGroup>(R.id.appBar).indexOfChild(findViewById(R.id.mainBannerAdContainer)) != -1

    @Test
    fun buyNowAsksToConnectWhileBillingIsNotReadyAndARetryThatFailsStopsLoading() {
        val activity = AppHost.launch()
        activity.menu(R.id.action_premium_upgrade)
        assertTrue(AppHost.dialogTexts().contains("Upgrade to Premium"))

        AppHost.clickInDialog("Buy now")
        // The connect dialog is kept so the asserts after the retry look at the same dialog.
        val connect = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(AppHost.dialogTexts().contains(activity.getString(R.string.connect_to_play_dialog_title)))

        // In the sandbox the retry cannot connect, so the dialog stays open with its progress bar
        // gone, the positive button enabled again, and premium still false.
        AppHost.clickInDialog(activity.getString(R.string.retry))
        assertTrue(connect.isShowing)
        assertEquals(View.GONE, connect.findViewById<ProgressBar>(R.id.connectToPlayProgressBar)!!.visibility)
        assertTrue(connect.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        assertFalse(PremiumBilling.getInstance(activity.application).billingClient.isReady)
        assertEquals(false, PremiumBilling.getInstance(activity.application).isPremium.value)
    }

    @Test
    fun billingErrorsShowTheirToasts() {
        val activity = AppHost.launch()
        val billing = activity.fragment as BillingFragment

        // Each error code maps to its own message; ITEM_ALREADY_OWNED shows the already-purchased
        // text.
        billing.showBillingError(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
        assertEquals(activity.getString(R.string.billing_error_already_purchased), ShadowToast.getTextOfLatestToast())
        // Without product details the flow cannot start, which ends in the generic error.
        billing.launchBillingFlow()
        assertEquals(activity.getString(R.string.generic_catch_all_error), ShadowToast.getTextOfLatestToast())
        // Clearing the recorded toasts lets the null check show that OK produces no toast at all.
        ShadowToast.reset()
        billing.showBillingError(BillingClient.BillingResponseCode.OK)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun aNonPremiumStartShowsTheBannerAndAPurchaseMakesTheAppPremium() {
        val activity = AppHost.launch()
        val banner = activity.findViewById<ViewGroup>(R.id.mainBannerAdContainer)
        assertTrue(activity.bannerShown())
        assertTrue(banner.getChildAt(0) is AdView)
        assertNull(activity.findViewById<View>(R.id.mainBannerAdPlaceholder))
        assertTrue(activity.upgradeItemShown())

        // What the billing client reports once Google Play returns the purchase.
        @Suppress("UNCHECKED_CAST")
        (activity.billingRepo.purchasedProducts as MutableLiveData<List<Product>>).value = listOf(PremiumBilling.premiumProduct)
        // Observers of the purchase run on the main looper, so settling lets the toast, the banner
        // removal and the menu update happen.
        AppHost.settle()

        assertEquals(activity.getString(R.string.premium_purchase_success_message), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.bannerShown())
        assertFalse(activity.upgradeItemShown())
        // The purchase is saved in the preferences as a set of product ids.
        assertEquals(setOf("premium"), AppPrefs.sharedPrefs.getStringSet("purchasedProducts", null))
    }

}
