package app.drarodor

import app.analytics.Analytics
import app.data.model.Thought
import app.data.repository.ThoughtRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class UndoDeleteAction(private val thought: Thought) : () -> Unit {

    override fun invoke() {
        Analytics.logEvent("delete_thought_undo")

        // Undo updates the thought with its deleted flag cleared; with no repository instance,
        // nothing changes, not even the flag.
        GlobalScope.launch {
            ThoughtRepository.instance?.let { repository ->
                thought.isDeleted = false
                repository.update(thought)
            }
        }
    }
}
