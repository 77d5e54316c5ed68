/*
 * Copies each Boolean emitted by a flow into a MutableState, so any composable reading it
 * recomposes.
 */
package app.albums

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class AlbumPlayingCollector(private val isPlaying: MutableState<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        isPlaying.value = value
    }
}
