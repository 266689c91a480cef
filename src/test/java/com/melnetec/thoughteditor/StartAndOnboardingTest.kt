/*
 * Checks the first launch before onboarding is recorded, and the move from onboarding to the
 * thoughts list. The first test looks at the onboarding screen: its title and bound image, the
 * hidden toolbar and banner container, and the screen-view line in the log. The second test pages
 * to the end, taps get started, and expects AppPrefs.onboarded to be set, the list fragment to be
 * shown, and the toolbar and banner to be visible. Each test launches its own activity through
 * AppHost and reads the screen through its extension helpers.
 */
package com.melnetec.thoughteditor

import android.view.View
import android.widget.ImageView
import app.AppPrefs
import com.melnetec.thoughteditor.AppHost.click
import com.melnetec.thoughteditor.AppHost.clickView
import com.melnetec.thoughteditor.AppHost.fragment
import com.melnetec.thoughteditor.AppHost.screenTexts
import com.melnetec.thoughteditor.view.onboarding.OnboardingFragment
import com.melnetec.thoughteditor.view.thoughts.ThoughtsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartAndOnboardingTest {

    @Test
    fun freshStartShowsTheFirstOnboardingPageWithoutToolbarOrBanner() {
        val activity = AppHost.launch(onboarded = false)

        assertTrue(activity.fragment is OnboardingFragment)
        assertTrue(activity.screenTexts().contains(activity.getString(R.string.onboarding_part_1_title_awesome)))
        // A non-null drawable shows that the page image was bound, not only that the view was
        // inflated.
        assertNotNull(activity.findViewById<ImageView>(R.id.onboardingPageImageView).drawable)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mainBannerAdContainer).visibility)
        // Screen views go through Analytics, whose collection is off from the start.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any {
            // The expected text is the exact format FirebaseAnalytics.logEvent writes: the event
            // name, then its parameters sorted by key inside braces, then the state of the
            // collection switch.
            it.msg.contains("screen_view {screen_class=OnboardingFragment} collection=off")
        })
    }

    @Test
    fun getStartedOnTheLastPageRecordsOnboardingAndOpensTheList() {
        val activity = AppHost.launch(onboarded = false)
        // Five presses of next reach the page whose pager controls are hidden and whose
        // get-started text is tapped next, so this count must follow the number of pages.
        repeat(5) { activity.clickView(R.id.nextOnboardingPageButton) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.onboardingViewPagerControls).visibility)

        activity.click(activity.getString(R.string.onboarding_part_7_title_get_started))

        // The flag is read right after the click returns, so the tap itself must store it.
        assertTrue(AppPrefs.onboarded)
        assertTrue(activity.fragment is ThoughtsFragment)
        assertTrue(activity.screenTexts().contains(activity.getString(R.string.empty_thoughts_placeholder)))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar).visibility)
        // The banner container's visibility follows the screen: it is GONE on onboarding and
        // VISIBLE on the list.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mainBannerAdContainer).visibility)
    }
}
