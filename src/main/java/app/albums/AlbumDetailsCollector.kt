/*
 * Bridges a WalletItem flow into Compose state: each emitted value, null included, overwrites
 * walletItemState, and a non-null value is then passed with the article to updateDownloadStatus.
 */
package app.albums

import androidx.compose.runtime.MutableState
import app.download2.updateDownloadStatus
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import kotlinx.coroutines.flow.FlowCollector

class AlbumDetailsCollector(
    private val walletItemState: MutableState<WalletItem?>,
    private val article: ArticleModel?
) : FlowCollector<WalletItem?> {
    override suspend fun emit(value: WalletItem?) {
        walletItemState.value = value
        val item = getAlbumDetails(walletItemState)
        if (item != null) updateDownloadStatus(item, article)
    }
}
