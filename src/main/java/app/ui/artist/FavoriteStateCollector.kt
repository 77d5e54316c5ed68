package app.ui.artist

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each favorite flag emitted by the repository into [state].
 */
class FavoriteStateCollector(
    private val state: MutableState<Boolean>
) : FlowCollector<Boolean> {
    /**
     * Each emission replaces the previous flag, so the latest value wins.
     */
    override suspend fun emit(value: Boolean) {
        state.value = value
    }
}
