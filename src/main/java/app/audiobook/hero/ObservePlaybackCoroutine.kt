/*
 * Copies each playing value from the player's flow for url and id into isPlaying; url and id are
 * read once, and a null player or flow returns immediately.
 */
package app.audiobook.hero

import androidx.compose.runtime.MutableState
import app.repository.LyricsRepository

suspend fun observePlaybackCoroutine(
    player: LyricsRepository?,
    url: MutableState<String>,
    id: MutableState<String>,
    isPlaying: MutableState<Boolean>
) {
    val flow = player?.playingStateFlow(url.value, id.value)
    if (flow == null) return
    flow.collect { playing ->
        isPlaying.value = playing
    }
}
