/*
 * Writes each wallet item the flow emits into a Compose state, and a null emission clears it, so
 * readers recompose.
 */
package app.audiobook.hero

import androidx.compose.runtime.MutableState
import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.FlowCollector

class AudiobookStateCollector(private val loadingState: MutableState<WalletItem?>,) : FlowCollector<WalletItem?> {

    override suspend fun emit(value: WalletItem?) {

        loadingState.value = value
    }
}
