/*
 * Tests storage on Robolectric against a fresh repository. Each test writes thoughts and exercises
 * through the DAOs and the repository, then reads them back through observed LiveData, a paged
 * list or direct queries. The latest helper subscribes to a LiveData and lets the background work
 * and the main looper settle, so a value is there before the asserts run. The tests cover
 * ordering, the filtering of deleted and empty thoughts, re-emission after updates, and the
 * difference between upsert and timestamped saves.
 */
package app.data

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import app.data.model.Thought
import app.data.model.ThoughtExercise
import com.melnetec.thoughteditor.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** The Room database through MainDatabase_Impl and the project's DAO implementations, reached by the repository. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {

    /**
     * JUnit builds a new instance for each test, and freshRepository resets the singletons and
     * preferences each time, so no rows carry over between tests.
     */
    private val repository = AppHost.freshRepository()

    /**
     * LiveData only loads while it is observed, so an empty observer is attached first. It is
     * never removed, which keeps the value current for asserts made later in the same test.
     */
    private fun <T> LiveData<T>.latest(): T? {
        observeForever {}
        AppHost.settle(5)
        return value
    }

    /**
     * Id 0 leaves the key for SQLite to assign, and every helper thought carries the distortions 4
     * and 1.
     */
    private fun thought(text: String, date: String, deleted: Boolean = false) =
        Thought(0, LocalDate.parse(date), text, null, setOf(4, 1), false, deleted)

    @Test
    fun aThoughtAndItsExercisesComeBackThroughTheCallsTheScreensUse() = runBlocking {
        val id = repository.thoughtDao.insertThought(thought("I always fail", "2026-12-01"))
        val observed = repository.thoughtDao.observeThought(id)
        assertEquals("I always fail", observed.latest()!!.initialThought)
        assertEquals(setOf(1, 4), observed.value!!.cognitiveDistortions)

        repository.saveExercises(listOf(
            ThoughtExercise(thoughtId = id, type = 2, order = 2, publishedText = "context"),
            ThoughtExercise(thoughtId = id, type = 1, order = 1, publishedText = "I always fail"),
            ThoughtExercise(thoughtId = id, type = 3, order = 3, isDeleted = true)
        ))
        // The exercise marked deleted is still returned, and the rows come back with the highest
        // order first even though they were saved as 2, 1, 3.
        assertEquals(listOf(3, 2, 1), repository.thoughtExerciseDao.observeThoughtExercises(id).latest()!!.map { it.order })
        val withExercises = repository.thoughtExerciseDao.getThoughtWithExercises(id)
        assertEquals(id, withExercises.thought.id)
        assertEquals(setOf(1, 2, 3), withExercises.thoughtExercises.map { it.type }.toSet())

        // An update of the thought re-emits the observed value.
        repository.update(observed.value!!.copy(reframedThought = "Sometimes I fail"))
        // The write goes through the invalidation tracker on a background thread; settling gives
        // the observed query time to run again.
        AppHost.settle(5)
        assertEquals("Sometimes I fail", observed.value!!.reframedThought)
    }

    @Test
    fun thePagedListLeavesOutDeletedAndEmptyThoughtsAndPutsTheNewestFirst() = runBlocking {
        // Ids are assigned in list order; two thoughts share a date, one is flagged deleted and
        // one has blank text.
        val ids = listOf(
            thought("older", "2026-11-30"), thought("first of the day", "2026-12-02"),
            thought("second of the day", "2026-12-02"), thought("deleted", "2026-12-03", deleted = true),
            thought("", "2026-12-04")
        ).map { repository.thoughtDao.insertThought(it) }
        // A page size of 20 holds all five rows, so one page shows the whole result.
        val paged = LivePagedListBuilder(repository.thoughtDao.getPagedThoughts(), 20).build()
        // The deleted and blank thoughts are left out, the newest date comes first, and on a
        // shared date the later insert comes first.
        assertEquals(listOf("second of the day", "first of the day", "older"), paged.latest()!!.map { it.initialThought })

        // A soft delete refreshes the list without the thought.
        val deleted = repository.thoughtExerciseDao.getThoughtWithExercises(ids[1]).thought.apply { isDeleted = true }
        repository.update(deleted)
        AppHost.settle(5)
        assertEquals(listOf("second of the day", "older"), paged.value!!.map { it.initialThought })
    }

    @Test
    fun upsertInsertsANewExerciseAndUpdatesAnExistingOneAndSavesAreTimestamped() = runBlocking {
        val id = repository.thoughtDao.insertThought(thought("worry", "2026-12-01"))
        // The exercise has id 0, so upsert inserts it.
        repository.upsertExercise(ThoughtExercise(thoughtId = id, type = 6, order = 6, draftText = "draft"))
        val saved = repository.thoughtExerciseDao.getThoughtWithExercises(id).thoughtExercises.single()

        // The copy keeps the saved id, so upsert overwrites that row; the asserted count of 2
        // shows no second row was added.
        repository.upsertExercise(saved.copy(publishedText = "published", draftText = null))
        // The exercise is inserted first and given its id, so saveWithTimestamp updates that row
        // and stamps it.
        repository.saveWithTimestamp(ThoughtExercise(thoughtId = id, type = 7, order = 7).also {
            it.id = repository.thoughtExerciseDao.insertThoughtExercise(it)
        })

        val exercises = repository.thoughtExerciseDao.getThoughtWithExercises(id).thoughtExercises.associateBy { it.type }
        assertEquals(2, exercises.size)
        assertEquals("published", exercises.getValue(6).publishedText)
        assertEquals(saved.id, exercises.getValue(6).id)
        assertNotNull(exercises.getValue(7).dateTimeModified)
        // Only the timestamped save sets dateTimeModified; upsert leaves it null.
        assertTrue(exercises.getValue(6).dateTimeModified == null)
    }
}
