/*
 * Checks the thoughts list against rows written straight into the database before launch, and the
 * add button that opens a new thought. The first test inserts thoughts over several days,
 * including one deleted and one with no text. It then checks which rows are shown and in what
 * order, which rows have space for a date label, and that tapping a row opens that thought in the
 * editor. The second test starts empty and expects the add button to create a thought with eight
 * steps.
 */
package com.melnetec.thoughteditor

import androidx.recyclerview.widget.RecyclerView
import app.data.model.Thought
import com.melnetec.thoughteditor.AppHost.clickView
import com.melnetec.thoughteditor.AppHost.fragment
import com.melnetec.thoughteditor.AppHost.itemViews
import com.melnetec.thoughteditor.AppHost.screenTexts
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ThoughtsListTest {

    private fun thought(text: String, date: String, reframed: String? = null, deleted: Boolean = false) =
        Thought(0, LocalDate.parse(date), text, reframed, emptySet(), false, deleted)

    @Test
    fun listShowsSavedThoughtsNewestFirstWithADateLabelOverTheFirstOfEachDay() {
        val repository = AppHost.freshRepository()
        // The ids are collected in insert order, so ids[1] belongs to "Morning worry".
        val ids = runBlocking {
            listOf(
                thought("Old worry", "2026-12-10", reframed = "A calmer view"),
                thought("Morning worry", "2026-12-12"),
                thought("Evening worry", "2026-12-12"),
                thought("Deleted worry", "2026-12-13", deleted = true),
                thought("", "2026-12-14")
            ).map { repository.thoughtDao.insertThought(it) }
        }
        // fresh = false keeps the rows just inserted, so they are the ones the list shows.
        val activity = AppHost.launch(fresh = false)
        val list = activity.findViewById<RecyclerView>(R.id.thoughtRecyclerView)

        val rows = list.itemViews().map { AppHost.texts(it) }
        // Newest day first: on the 12th the evening thought sits above the morning one, then comes
        // the 10th. The deleted thought and the one with empty text are not shown, and a reframed
        // thought adds its text as the row's second line.
        assertEquals(listOf(listOf("Evening worry"), listOf("Morning worry"), listOf("Old worry", "A calmer view")), rows)
        // The label space sits over the first thought of each day: the morning one and the only one of the 10th.
        val labelled = list.itemViews().map { list.layoutManager!!.getTopDecorationHeight(it) > 0 }
        assertEquals(listOf(false, true, true), labelled)
        assertFalse(activity.screenTexts().contains(activity.getString(R.string.empty_thoughts_placeholder)))

        // Row 1 is "Morning worry", whose id is ids[1].
        list.itemViews()[1].performClick()
        AppHost.settle(30)
        val editor = activity.fragment as DraroDorFragment
        assertEquals(ids[1], editor.viewModel.thoughtId)
        assertTrue(activity.screenTexts().contains("Morning worry"))
    }

    @Test
    fun addButtonOpensANewThoughtWithItsEightSteps() {
        val activity = AppHost.launch()
        assertTrue(activity.screenTexts().contains(activity.getString(R.string.empty_thoughts_placeholder)))

        activity.clickView(R.id.extendedFab)
        AppHost.settle(20)

        val editor = activity.fragment as DraroDorFragment
        // An id above 0 shows the thought was stored before the editor opened.
        assertTrue(editor.viewModel.thoughtId > 0)
        // The carousel holds one card per step, eight for a new thought.
        assertEquals(8, activity.findViewById<RecyclerView>(R.id.instructionsRecyclerView).adapter!!.itemCount)
    }
}
