/*
 * Holds the state for editing one thought and its exercises. A thought id, restored from the saved
 * state, drives a LiveData chain: the thought, then its exercises, then two sorted subsets of
 * them. Setting thoughtId re-points the whole chain. createThoughtIfNeeded inserts a new thought
 * only while the id is still 0, then sets the id on the main thread. The save and persist methods
 * both call repository.update.
 */
package app.drarodor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import app.data.model.Thought
import app.data.model.ThoughtExercise
import app.data.repository.ThoughtRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DraroDorViewModel(
    application: Application,
    private val savedState: SavedStateHandle
) : AndroidViewModel(application) {

    var counter = 0

    val repository: ThoughtRepository = ThoughtRepository.get(application)

    /**
     * Starts from the id kept in the saved state, or 0 when none was stored; 0 means no thought
     * exists yet.
     */
    private val thoughtIdLive: MutableLiveData<Long> =
        MutableLiveData(savedState.get<Long>("thoughtId") ?: 0L)

    /**
     * Changing the id swaps the observed thought, and the exercise lists below follow through this
     * chain. A thought whose row is gone is null here and leaves the lists as they are.
     */
    val thoughtLive: LiveData<Thought> = Transformations.switchMap(thoughtIdLive) { id ->
        repository.thoughtDao.observeThought(id)
    }

    val thoughtExercisesLive: LiveData<List<ThoughtExercise>> = Transformations.switchMap(thoughtLive) { thought ->
        thought?.let { repository.thoughtExerciseDao.observeThoughtExercises(it.id) }
    }

    private val bubblesComparator: Comparator<ThoughtExercise> =
        TieBreakComparator(OrderDescComparator())

    /**
     * Keeps only published exercises, ordered by order descending and then by higher id first,
     * e.g. (order 3, id 7), (3, 5), (1, 9).
     */
    val activeExercisesLive: LiveData<List<ThoughtExercise>> =
        Transformations.switchMap(thoughtExercisesLive) { all ->
            MutableLiveData(all.filter { it.hasPublished() }.sortedWith(bubblesComparator))
        }

    val unlinkedExercisesLive: LiveData<List<ThoughtExercise>> =
        Transformations.switchMap(thoughtExercisesLive, UnlinkedExercisesMapper)

    val selectedExerciseLive = MutableLiveData<ThoughtExercise?>(null)

    var thoughtId: Long
        get() = thoughtIdLive.value ?: 0L
        set(value) {
            // Ignoring 0 and the current id avoids restarting the chain for no change and keeps
            // the saved id nonzero once set.
            if (thoughtId != value && value != 0L) {
                thoughtIdLive.value = value
                savedState["thoughtId"] = value
            }
        }

    val currentThought: Thought? get() = thoughtLive.value

    suspend fun createThoughtIfNeeded() {
        if (thoughtId != 0L) return
        val thought = Thought.Companion.create()
        val newId = repository.thoughtDao.insertThought(thought)
        // The setter writes LiveData.value, which must happen on the main thread, so only the
        // insert runs on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            thoughtId = newId
        }
    }

    suspend fun saveThought(thought: Thought) {
        repository.update(thought)
    }

    suspend fun persistThought(thought: Thought) {
        repository.update(thought)
    }

    /**
     * Removes the thought's row for good, unlike the soft delete, which saves the thought flagged
     * deleted.
     */
    suspend fun deleteThought(thought: Thought) {
        repository.thoughtDao.deleteThought(thought)
    }

    suspend fun saveThoughtExercise(thoughtExercise: ThoughtExercise) {
        repository.saveWithTimestamp(thoughtExercise)
    }
}
