/*
 * Bridges a flow into Compose: each emitted id list, or null, replaces the held state value.
 */
package app.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Recompositions that read state see every new list.
 */
class TabsStateCollector(val state: MutableState<List<String>?>) : FlowCollector<List<String>?> {

    override suspend fun emit(value: List<String>?) {
        state.value = value
    }
}
