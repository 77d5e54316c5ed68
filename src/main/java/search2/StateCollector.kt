/*
 * Stores each emitted WalletItem in the Compose state, then updates that stored item's download
 * status using the optional article.
 */
package search2

import androidx.compose.runtime.MutableState
import app.download2.updateDownloadStatus
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val state: MutableState<WalletItem?>,
    private val article: ArticleModel?
) : FlowCollector<WalletItem> {

    override suspend fun emit(value: WalletItem) {
        state.value = value
        state.value?.updateDownloadStatus(article)
    }
}
