/*
 * Collects wallet item emissions into a Compose state and passes each non-null item, with the
 * album, to updateDownloadStatus.
 */
package app.albums

import app.download2.updateDownloadStatus
import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.FlowCollector

class AlbumStateCollector(
    private val state: MutableState<WalletItem?>,
    private val articleModel: ArticleModel,
) : FlowCollector<WalletItem?> {

    override suspend fun emit(value: WalletItem?) {
        state.value = value
        // A null emission clears the state and skips the status update.
        state.value?.let { item ->
            updateDownloadStatus(item, articleModel)
        }
    }
}
