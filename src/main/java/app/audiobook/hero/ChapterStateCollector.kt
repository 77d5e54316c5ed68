/*
 * Stores each emitted chapter wallet item in a Compose state, so the row recomposes, and a null
 * emission clears it.
 */
package app.audiobook.hero

import androidx.compose.runtime.MutableState
import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.FlowCollector

class ChapterStateCollector(private val downloadIdState: MutableState<WalletItem?>,) : FlowCollector<WalletItem?> {

    override suspend fun emit(value: WalletItem?) {

        downloadIdState.value = value
    }
}
