package app.ui

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * When multiple coroutines have been launched, this ensures only one runs at a time.
 * The others wait their turn in line.
 */
class SingleRunner {
    private val mutex = Mutex()

    suspend fun <T> afterPrevious(block: suspend () -> T): T {
        // withLock releases the mutex even when block throws or is cancelled.
        mutex.withLock {
            return block()
        }
    }
}
