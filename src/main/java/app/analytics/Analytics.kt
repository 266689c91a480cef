/*
 * Wraps Firebase Analytics in one object that logs events either with a ready Bundle or with
 * parameters built in a lambda. It also offers a screen-view helper that records the given name as
 * the screen class.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

object Analytics {

    /**
     * Runs once, on the first access to the object and so before any of its log calls, and
     * switches collection off.
     */
    init {
        Firebase.analytics.setAnalyticsCollectionEnabled(false)
    }

    fun logEvent(name: String, params: Bundle? = null) =
            Firebase.analytics.logEvent(name, params)

    fun logEvent(name: String, buildParams: ParametersBuilder.() -> Unit) {
        Firebase.analytics.logEvent(name) {
            buildParams()
        }
    }

    fun logScreenView(screenName: String) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        }
    }
}
