/*
 * Invoking this launches a PermanentDeleteCoroutine built from this action in GlobalScope, which
 * is not bound to any lifecycle.
 */
package app.drarodor

import app.data.model.Thought
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PermanentDeleteAction(val thought: Thought) : () -> Unit {
    override fun invoke() {
        GlobalScope.launch {
            PermanentDeleteCoroutine(this@PermanentDeleteAction)()
        }
    }
}
