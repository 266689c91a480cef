/*
 * Reaches the cognitive distortions, help and app info screens the way the app leads to them:
 * through menu items, links in text and the thought editor. Each test then checks which fragment
 * is shown, the texts on screen and the distortion list. clickLink fires the single clickable span
 * in a text and then settles. The number of visible select buttons on the list rows shows whether
 * the list was opened to pick a distortion for a thought.
 */
package com.melnetec.thoughteditor

import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnetec.thoughteditor.AppHost.clickView
import com.melnetec.thoughteditor.AppHost.fragment
import com.melnetec.thoughteditor.AppHost.itemViews
import com.melnetec.thoughteditor.AppHost.menu
import com.melnetec.thoughteditor.AppHost.publish
import com.melnetec.thoughteditor.AppHost.screenTexts
import com.melnetec.thoughteditor.view.AppInfoFragment
import com.melnetec.thoughteditor.view.InfoFragment
import com.melnetec.thoughteditor.view.cognitivedistortions.CognitiveDistortionsFragment
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment
import com.melnetec.thoughteditor.view.thoughtscommon.MaterialTextCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cognitive distortions, help and app info screens, each reached the way the app leads to it. */
@RunWith(RobolectricTestRunner::class)
class InfoScreensTest {

    /**
     * single() fails the test if the text holds no clickable span or more than one.
     */
    private fun TextView.clickLink() {
        (text as Spanned).getSpans(0, text.length, ClickableSpan::class.java).single().onClick(this)
        AppHost.settle()
    }

    private fun MainActivity.distortionRows() = findViewById<RecyclerView>(R.id.cognitiveDistortionsRecyclerView)

    /**
     * Only rows that have a view holder are counted, so rows that were never laid out do not
     * count.
     */
    private fun MainActivity.selectButtonsShown() = distortionRows().itemViews()
        .count { it.findViewById<View>(R.id.selectCognitiveDistortionButton).visibility == View.VISIBLE }

    @Test
    fun helpShowsItsTitleAndContentAndItsLinkListsTheDistortionsWithoutSelect() {
        val activity = AppHost.launch()
        activity.menu(R.id.showThoughtsHelpAction)

        assertTrue(activity.fragment is InfoFragment)
        assertEquals(activity.getString(R.string.thoughts_help_title), activity.supportActionBar!!.title)
        val content = activity.findViewById<TextView>(R.id.infoContentTextView)
        assertTrue(content.text.startsWith("Write down a thought"))

        content.clickLink()
        assertTrue(activity.fragment is CognitiveDistortionsFragment)
        // Twelve distortions are listed, and none offers a select button when the list is opened
        // from help.
        assertEquals(12, activity.distortionRows().adapter!!.itemCount)
        assertEquals(0, activity.selectButtonsShown())
        assertTrue(activity.screenTexts().containsAll(listOf("All-or-nothing thinking", "Overgeneralizing")))
    }

    @Test
    fun learnMoreFromStepFourShowsTheThoughtAndHandsTheSelectedDistortionBack() {
        val activity = AppHost.launch()
        // The button starts a new thought; two published texts and one skip leave the editor on
        // the exercise of type 4.
        activity.clickView(R.id.extendedFab)
        activity.publish("Nobody likes me")
        activity.publish("At the party")
        activity.clickView(R.id.skipExerciseButton)
        val editor = activity.fragment as DraroDorFragment
        assertEquals(4, editor.viewModel.selectedExerciseLive.value!!.type)

        // Adapter position 3 is the fourth instructions item, whose text holds the link to the
        // distortion list.
        val instructions = activity.findViewById<RecyclerView>(R.id.instructionsRecyclerView)
            .findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.instructionsTextView)
        instructions.clickLink()
        assertTrue(activity.fragment is CognitiveDistortionsFragment)
        // The bubble joins the two published texts with a blank line between them.
        assertEquals("Nobody likes me\n\nAt the party",
            activity.findViewById<MaterialTextCardView>(R.id.initialThoughtBubbleView).text)
        assertTrue(activity.selectButtonsShown() > 0)

        // Selecting the first row returns to the editor, which stores that distortion as the draft
        // value "1" and shows its name in the input.
        activity.distortionRows().findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.selectCognitiveDistortionButton).performClick()
        AppHost.settle()

        val step = (activity.fragment as DraroDorFragment).viewModel.selectedExerciseLive.value!!
        assertEquals(4, step.type)
        assertEquals("1", step.draftValue)
        assertEquals("All-or-nothing thinking", activity.findViewById<TextView>(R.id.thoughtsInputEditText).text.toString())
    }

    @Test
    fun appInfoShowsItsTextsAndVersionAndItsLinksLeadOn() {
        val activity = AppHost.launch()
        activity.menu(R.id.appInfoFragment)

        assertTrue(activity.fragment is AppInfoFragment)
        // The version line and both link labels must be visible on screen.
        assertTrue(activity.screenTexts().containsAll(listOf("Version 1.0.1", "Privacy policy", "Terms and conditions")))
        // Reads the url of the single URLSpan in a text view, failing the test if it has none or
        // several.
        fun url(id: Int) = activity.findViewById<TextView>(id).let { view ->
            (view.text as Spanned).getSpans(0, view.text.length, URLSpan::class.java).single().url
        }
        assertEquals("https://example.com/privacy", url(R.id.appInfoPrivacyPolicy))
        assertEquals("https://example.com/terms", url(R.id.appInfoTermsAndConditions))

        // The list link leads on to the cognitive distortions screen.
        activity.findViewById<TextView>(R.id.appInfoViewCognitiveDistortionsList).clickLink()
        assertTrue(activity.fragment is CognitiveDistortionsFragment)
    }
}
