/*
 * Writes the action's thought through the DAO update; yields null when no repository instance
 * exists.
 */
package app.drarodor

import app.data.repository.ThoughtRepository

internal class PermanentDeleteCoroutine(private val deleteAction: PermanentDeleteAction) {

    suspend operator fun invoke() = ThoughtRepository.instance?.let { repository ->
        repository.thoughtDao.updateThought(deleteAction.thought)
    }
}
