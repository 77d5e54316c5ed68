/*
 * Wraps a MutableState as a suspend callback that stores each ScreenSlot it receives, so readers
 * of that state recompose.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import catalog.model.ScreenSlot

internal class StateSetterCoroutine(
    private val state: MutableState<ScreenSlot>,
) : suspend (ScreenSlot) -> Unit {
    override suspend fun invoke(
        slot: ScreenSlot,
    ) {
        state.value = slot
    }
}
