/*
 * Copies each Boolean that a flow emits into the given Compose state, so the state always holds
 * the latest emission.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class BooleanStateCollector(
    private val showLyrics: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        showLyrics.value = value
    }
}
