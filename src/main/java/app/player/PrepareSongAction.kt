package app.player

import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state, so every instance behaves the same when invoked.
 */
class PrepareSongAction

// The coroutine body has no work of its own.
suspend operator fun PrepareSongAction.invoke(scope: CoroutineScope) {
}
