/*
 * Reacts to a tap on an album according to its wallet item's status. Downloadable only sets the
 * shared isDownloading flag to true. Playable sends either PlayAlbumAction or OpenAlbumAction. Any
 * other status does nothing.
 */
package app.albums

import ui.ColumnScope
import actions.OpenAlbumAction
import actions.PlayAlbumAction
import catalog.model.ArticleModel
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import androidx.compose.runtime.MutableState

// () -> Unit
class AlbumClickHandler(private val item: WalletItem,
                        private val onAction: ((ColumnScope) -> Unit)?,
                        private val isDownloading: MutableState<Boolean>,
                        private val album: ArticleModel): () -> Unit {

    override fun invoke() {
        when (item.status) {
            PurchaseState.Downloadable.value -> {
                isDownloading.value = true
            }

            // A null collectionEntries list counts as size zero, so such an album takes the
            // OpenAlbumAction branch.
            PurchaseState.Playable.value -> {
                // albums with collection entries get a different action than empty ones
                if((album.collectionEntries?.size ?: 0) > 0)
                    onAction?.invoke(
                        PlayAlbumAction(album)
                    )
                else {
                    onAction?.invoke(OpenAlbumAction(album))
                }
            }
        }
    }
}
