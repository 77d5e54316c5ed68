/*
 * Collects a Boolean flow by writing each emitted value into a Compose state, so that readers
 * recompose.
 */
package app.albums

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class BooleanStateCollector(private val state: MutableState<Boolean>) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        state.value = value
    }
}
