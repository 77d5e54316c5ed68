/*
 * Flow collector that stores each emitted wallet item in the player state and, when the item is
 * not null, refreshes its download status against the track.
 */
package app.player

import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import app.download2.updateDownloadStatus
import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.FlowCollector

class MiniPlayerArtworkCollector(
    private val playerState: MutableState<WalletItem?>,
    private val track: ArticleModel
) : FlowCollector<WalletItem?> {
    override suspend fun emit(value: WalletItem?) {
        playerState.value = value
        val current = playerState.value
        if (current != null) {
            updateDownloadStatus(current, track)
        }
    }
}
