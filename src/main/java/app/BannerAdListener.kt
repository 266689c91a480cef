/*
 * Handles banner load results for an AdManager: both outcomes apply goneIf to the placeholder and
 * divider, and success also marks the banner visible.
 */
package app

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import common.ui.goneIf

class BannerAdListener(private val owner: AdManager) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Hide ad placeholder on failure
        owner.bannerAdContainer.goneIf(owner.bannerAdPlaceholder)
        owner.bannerAdContainer.goneIf(owner.bannerAdDivider)
    }

    override fun onAdLoaded() {
        // Hide ad placeholder on success
        owner.bannerAdContainer.goneIf(owner.bannerAdPlaceholder)
        owner.bannerAdContainer.goneIf(owner.bannerAdDivider)

        owner.adView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Update status bar
        owner.bannerVisible = true
        // bannerVisible is set just before this call because refreshStatusBar checks it when
        // picking the dark bar.
        owner.refreshStatusBar()
    }
}
