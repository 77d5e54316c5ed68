/*
 * Copies each Boolean a collected flow emits into the held Compose state, overwriting the previous
 * value.
 */
package app.playlist

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class FavoriteStateCollector(private val state: MutableState<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        state.value = value
    }
}
