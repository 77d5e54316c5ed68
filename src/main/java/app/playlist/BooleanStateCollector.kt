/*
 * Pushes each Boolean a flow emits straight into a Compose MutableState, replacing its value.
 */
package app.playlist

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanStateCollector(private val state: MutableState<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        state.value = value
    }
}
