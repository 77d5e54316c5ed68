/*
 * Collects the track's wallet item flow into the given state through the artwork collector; a null
 * repository makes it return at once.
 */
package app.player

import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import app.favorites.local.UserWalletManager as WalletRepository
import app.favorites.local.fetchWalletItem
import app.downloadmodel.WalletItem

suspend fun fetchArtworkForPlayer(
    walletRepository: WalletRepository?,
    track: ArticleModel,
    walletItem: MutableState<WalletItem?>
) {
    walletRepository?.fetchWalletItem(track.id ?: "", track.type ?: "")
        ?.collect(MiniPlayerArtworkCollector(playerState = walletItem, track = track))
}
