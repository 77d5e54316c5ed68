/*
 * Copies each emitted WalletItem into the Compose state, then updates that item's download status
 * against the article, which may be null.
 */
package search2

import androidx.compose.runtime.MutableState
import app.download2.updateDownloadStatus
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import kotlinx.coroutines.flow.FlowCollector

class ItemCollector(
    private val state: MutableState<WalletItem?>,
    private val article: ArticleModel?
) : FlowCollector<WalletItem> {

    override suspend fun emit(value: WalletItem) {
        state.value = value
        state.value?.updateDownloadStatus(article)
    }
}
