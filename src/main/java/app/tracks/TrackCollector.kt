/*
 * Stores each emitted wallet item in the shared Compose state, then updates that item's download
 * status for the held article.
 */
package app.tracks

import app.download2.updateDownloadStatus
import app.downloadmodel.WalletItem
import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import kotlinx.coroutines.flow.FlowCollector

class TrackCollector(
    val state: MutableState<WalletItem?>,
    val article: ArticleModel
): FlowCollector<WalletItem> {
    override suspend fun emit(
        value: WalletItem
    ) {
        state.value = value
        // getTrack returns the value just stored, so the status update runs on every emission.
        getTrack(state)?.let { track ->
            track.updateDownloadStatus(article)
        }
    }
}
