package app.player

import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state, so every instance behaves the same when invoked.
 */
class PlaySongsAction

// The coroutine body has no work of its own.
suspend operator fun PlaySongsAction.invoke(scope: CoroutineScope) {
}
