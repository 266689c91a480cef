/*
 * Drives the thought editor, DraroDorFragment, through taps and text publishes, then checks its
 * view model and the stored rows. openNewThought launches the app, taps add and waits, so every
 * test starts on a new thought. The helpers find the carousel card of the selected step, click
 * options on it, snap to a step, and read exercise rows straight from the repository's DAO. The
 * tests cover a full pass through the steps, how edits of published answers are stored, repeating
 * the exercises, discarding a blank thought on back, and soft delete followed by undo.
 */
package com.melnetec.thoughteditor

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.ThoughtExercise
import app.data.repository.ThoughtRepository
import app.distress.options.ExerciseViewHolder
import app.distress.options.InstructionsAdapter
import com.melnetec.thoughteditor.AppHost.back
import com.melnetec.thoughteditor.AppHost.click
import com.melnetec.thoughteditor.AppHost.clickView
import com.melnetec.thoughteditor.AppHost.fragment
import com.melnetec.thoughteditor.AppHost.menu
import com.melnetec.thoughteditor.AppHost.publish
import com.melnetec.thoughteditor.AppHost.screenTexts
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment
import com.melnetec.thoughteditor.view.thoughts.ThoughtsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThoughtEditorTest {

    private lateinit var activity: MainActivity
    /**
     * The getter reads the shown fragment again on every access, since navigation replaces it; the
     * cast throws once the editor is no longer shown.
     */
    private val editor get() = activity.fragment as DraroDorFragment
    private val repository get() = ThoughtRepository.instance!!

    private fun openNewThought() {
        activity = AppHost.launch()
        activity.clickView(R.id.extendedFab)
        AppHost.settle(20)
    }

    private fun carousel() = activity.findViewById<RecyclerView>(R.id.instructionsRecyclerView)

    /** The carousel card of the step that is selected now. */
    private fun currentStep(): ExerciseViewHolder {
        val selected = editor.viewModel.selectedExerciseLive.value!!
        // The card is matched by id rather than type, because after a repeat several steps share a
        // type.
        val position = (carousel().adapter as InstructionsAdapter).currentList.indexOfFirst { it.id == selected.id }
        // findViewHolderForAdapterPosition returns null for a card that is not laid out, so the
        // cast throws unless the selected step is on screen.
        return carousel().findViewHolderForAdapterPosition(position) as ExerciseViewHolder
    }

    /** Option cards follow the instructions text, the container's first child. */
    private fun pickOption(index: Int) {
        // For example, pickOption(0) clicks child 1.
        currentStep().optionsContainer.getChildAt(index + 1).performClick()
        AppHost.settle(5)
    }

    /** Snaps the carousel to the step of this type, as a swipe does. */
    private fun goToStep(type: Int) {
        val position = (carousel().adapter as InstructionsAdapter).currentList.indexOfFirst { it.type == type }
        carousel().scrollToPosition(position)
        AppHost.settle(5)
        // scrollToPosition only moves the list; scrollToExercise then selects that step in the
        // editor, as a finished swipe would. Settling after each call lets layout and the view
        // model catch up.
        editor.scrollToExercise(position)
        AppHost.settle(5)
    }

    /**
     * The DAO call suspends, hence runBlocking; it returns every stored row of the thought, drafts
     * and child edits included.
     */
    private fun exercises(): List<ThoughtExercise> =
        runBlocking { repository.thoughtExerciseDao.getThoughtWithExercises(editor.viewModel.thoughtId).thoughtExercises }

    @Test
    fun workingThroughEveryStepSavesTheThoughtAndFlagsALowRecheck() {
        openNewThought()
        activity.publish("I will fail the exam")
        activity.publish("The exam is tomorrow")
        pickOption(1) // moderate distress
        // Called with no text, publish() commits the option just picked.
        activity.publish()
        pickOption(0) // all-or-nothing thinking
        activity.publish()
        assertEquals(activity.getString(R.string.next), activity.findViewById<TextView>(R.id.skipExerciseButton).text)
        activity.clickView(R.id.skipExerciseButton)
        pickOption(0) // examine the evidence: its lead text becomes the draft
        // The draft is read back and extended, so the published answer keeps the option's lead
        // text in front.
        activity.publish(activity.findViewById<TextView>(R.id.thoughtsInputEditText).text.toString() + " I passed before")
        activity.clickView(R.id.skipExerciseButton)
        activity.publish("I studied, so I can pass")
        pickOption(3) // minimal distress
        activity.publish()

        val thought = editor.viewModel.currentThought!!
        assertEquals("I will fail the exam", thought.initialThought)
        assertEquals("I studied, so I can pass", thought.reframedThought)
        // The distortion is stored as the option index plus one: index 0 gives 1 here, and index 4
        // gives 5 in the next test.
        assertEquals(setOf(1), thought.cognitiveDistortions)
        assertTrue(thought.wasEditedSuccessfully)
        val screen = activity.screenTexts()
        assertTrue(screen.contains(activity.getString(R.string.finished_exercises_successfully_message)))
        assertEquals(8, editor.viewModel.selectedExerciseLive.value!!.type)
        // The two most recent publishes come first, latest on top: the distress pick, then the
        // reframed thought published before it.
        assertEquals(listOf("Minimal distress", "I studied, so I can pass"),
            editor.viewModel.activeExercisesLive.value!!.take(2).map { it.publishedText })

        activity.back()
        assertTrue(activity.fragment is ThoughtsFragment)
        assertTrue(activity.screenTexts().containsAll(listOf("I will fail the exam", "I studied, so I can pass")))
    }

    @Test
    fun republishingSplitsOffTheEditExceptForDistressRatings() {
        openNewThought()
        activity.publish("Nobody called me back")
        activity.publish("At home tonight")
        pickOption(0) // extreme distress
        activity.publish()
        pickOption(4) // mind reading
        activity.publish()
        // Picking again on an already published step leaves that row as it is; the new choice goes
        // into a child row instead.
        pickOption(0) // all-or-nothing thinking, over the published choice
        activity.publish()
        goToStep(3)
        pickOption(3) // minimal distress, over the published rating
        activity.publish()

        val byType = exercises().groupBy { it.type }
        // single() fails if more than one root row of type 4 exists.
        val distortion = byType.getValue(4).single { it.parentThoughtExerciseId == null }
        val edit = byType.getValue(4).single { it.parentThoughtExerciseId != null }
        assertEquals("5", distortion.publishedValue)
        assertEquals(distortion.id, edit.parentThoughtExerciseId)
        assertEquals("1", edit.draftValue)
        // Even after publish(), the child row still holds its pick only as a draft.
        assertNull(edit.publishedValue)
        // Ratings are not split: type 3 keeps one row, whose value is the one from the later pick.
        assertEquals(listOf("2"), byType.getValue(3).map { it.publishedValue })
        // The thought's distortions follow the root row's published value, not the child row's
        // draft.
        assertEquals(setOf(5), editor.viewModel.currentThought!!.cognitiveDistortions)
    }

    @Test
    fun repeatingTheExercisesAddsStepsFourToEightNumberedAfterTheLast() {
        openNewThought()
        activity.publish("I am not good enough")
        // After the first publish, six skips move the selection to the step of type 8.
        repeat(6) { activity.clickView(R.id.skipExerciseButton) }
        assertEquals(8, editor.viewModel.selectedExerciseLive.value!!.type)

        activity.click(activity.getString(R.string.repeat_the_exercises))
        AppHost.settle(20)

        // Only rows added by the repeat have an order above 8; their orders start at 12, not at 9.
        val added = exercises().filter { it.order > 8 }.sortedBy { it.order }
        assertEquals(listOf(4, 5, 6, 7, 8), added.map { it.type })
        assertEquals(listOf(12, 13, 14, 15, 16), added.map { it.order })
        // The carousel grows from 8 cards to 13, one per added step.
        assertEquals(13, carousel().adapter!!.itemCount)
        assertEquals("true", exercises().single { it.type == 8 && it.order == 8 }.draftValue)
        // After a repeat, the first added step, of type 4 and order 12, becomes the selected one.
        assertEquals(added.first().id, editor.viewModel.selectedExerciseLive.value!!.id)
    }

    @Test
    fun backOnABlankThoughtDiscardsIt() {
        openNewThought()
        val viewModel = editor.viewModel
        val id = viewModel.thoughtId

        // A frame is due, as while the keyboard closes on a device, and the looper's clock stands still: the pop waits
        // for that frame while the hard delete lands and the editor, still the screen shown, sees its thought gone.
        activity.window.decorView.requestLayout()
        activity.onBackPressedDispatcher.onBackPressed()
        // This polls up to 500 times, about five seconds in all; once the thought is gone, the
        // remaining rounds do nothing.
        repeat(500) {
            if (viewModel.currentThought != null) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // This checks the in-between state: the thought is already gone while the editor is still
        // shown.
        assertTrue(activity.fragment is DraroDorFragment && viewModel.currentThought == null)
        AppHost.settle()

        assertTrue(activity.fragment is ThoughtsFragment)
        assertTrue(activity.screenTexts().contains(activity.getString(R.string.blank_thought_discarded)))
        AppHost.settle(20)
        // A hard delete leaves no row, so the DAO finds nothing for the id; the soft delete in the
        // next test keeps the row and flags it.
        assertNull(runBlocking { repository.thoughtExerciseDao.getThoughtWithExercises(id) })
    }

    @Test
    fun deleteSoftDeletesTheThoughtAndUndoRestoresIt() {
        openNewThought()
        activity.publish("Everyone is against me")
        val id = editor.viewModel.thoughtId

        activity.menu(R.id.action_delete)
        assertTrue(activity.fragment is ThoughtsFragment)
        assertFalse(activity.screenTexts().contains("Everyone is against me"))
        // The row stays in the database with isDeleted set, which is why the list no longer shows
        // its text.
        assertTrue(runBlocking { repository.thoughtExerciseDao.getThoughtWithExercises(id) }.thought.isDeleted)

        // The undo action is reached by its visible label.
        activity.click(activity.getString(R.string.undo))
        AppHost.settle(20)
        assertFalse(runBlocking { repository.thoughtExerciseDao.getThoughtWithExercises(id) }.thought.isDeleted)
        assertTrue(activity.screenTexts().contains("Everyone is against me"))
    }
}
