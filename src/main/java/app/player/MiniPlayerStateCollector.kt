/*
 * Flow collector that writes each emitted Boolean straight into the given state.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class MiniPlayerStateCollector(
    private val playerState: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        playerState.value = value
    }
}
