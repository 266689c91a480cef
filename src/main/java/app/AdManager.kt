/*
 * Holds the main activity's banner-ad views and ad state, and picks the status bar style from
 * them. The view fields are read from the activity when this object is built, so the activity's
 * layout must already be inflated. BannerAdListener sets bannerVisible and calls refreshStatusBar,
 * and AdInitListener calls deleteOfflineNotificationChannel.
 */
package app

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.view.View
import com.melnetec.thoughteditor.MainActivity
import com.google.android.gms.ads.AdView
import common.ui.setTranslucentStatusBar
import common.ui.useDarkStatusBar
import kotlinx.android.synthetic.main.activity_main.*

class AdManager(@JvmField val mainActivity: MainActivity) {
    @JvmField
    var appBar = mainActivity.appBar

    @JvmField
    var bannerAdContainer = mainActivity.mainBannerAdContainer
    @JvmField
    var bannerAdPlaceholder = mainActivity.mainBannerAdPlaceholder
    var bannerAdDivider = mainActivity.mainBannerAdDivider
    @JvmField
    var adView: AdView? = null

    @JvmField
    var adLoaded = false
    @JvmField
    var bannerVisible = false

    fun deleteOfflineNotificationChannel() {
        // Notification channels exist only from API 26, so on older versions nothing is deleted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            (mainActivity.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.deleteNotificationChannel("offline_notification_channel")
    }

    // Update status bar
    fun refreshStatusBar() {
        // The dark bar is used only when an ad view exists, its container is visible and
        // bannerVisible is set; if any one fails, the bar is translucent.
        if (adView == null || bannerAdContainer?.visibility != View.VISIBLE || !bannerVisible) mainActivity.setTranslucentStatusBar()
        else mainActivity.useDarkStatusBar()
    }
}
