package app.player

import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import app.repository.WalletRepository
import app.downloadmodel.WalletItem

/**
 * This suspends while the track's wallet item is observed. A missing id or type is sent as an
 * empty string.
 */
suspend fun fetchArtworkForPlayer(
    walletRepository: WalletRepository?,
    track: ArticleModel,
    walletItem: MutableState<WalletItem?>
) {
    walletRepository?.observeItem(track.id ?: "", track.type ?: "")
        ?.collect(MiniPlayerArtworkCollector(playerState = walletItem, track = track))
}
