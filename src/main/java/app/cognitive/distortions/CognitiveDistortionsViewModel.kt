/*
 * Keeps the thought id for the distortions screen, read from saved state under "thoughtId" and 0
 * when absent, and loads that thought with its exercises from the repository when asked.
 */
package app.cognitive.distortions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.data.model.ThoughtWithExercises
import app.data.repository.ThoughtRepository

class CognitiveDistortionsViewModel(
    application: Application, savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    private val repository = ThoughtRepository.get(application)

    var thoughtId: Long = savedStateHandle["thoughtId"] ?: 0L

    var thought: ThoughtWithExercises? = null
        private set

    /**
     * Must run in a coroutine. thought stays null until this completes, then holds whatever the
     * DAO returns for the current thoughtId.
     */
    suspend fun fetchAndSetThoughtWithExercises() {
        thought = repository.thoughtExerciseDao.getThoughtWithExercises(thoughtId)
    }
}
