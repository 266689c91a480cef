/*
 * Listens for Mobile Ads initialization to finish, then has the given AdManager delete the offline
 * notification channel.
 */
package app

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdInitListener(private val owner: AdManager) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initStatus: InitializationStatus?) {
        owner.deleteOfflineNotificationChannel()
    }
}
