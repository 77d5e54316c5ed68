/*
 * Turns a yes or no answer about an album into one action for onResult, if it is set. A no sends a
 * SearchTextAction for the title. A yes marks the wallet item Pending and then sends a
 * DownloadAction.
 */
package app.albums

import ui.ColumnScope
import actions.DownloadAction
import actions.SearchTextAction
import catalog.model.ArticleModel
import app.download2.buildDownloadFilePath
import app.download2.updateWalletItemStatus
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem

// (Boolean) -> Unit
class AlbumActionCallback(
    private val onResult: ((ColumnScope) -> Unit)?,
    private val title: String,
    private val item: WalletItem,
    private val album: ArticleModel): (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        if (!confirmed) {
            onResult?.invoke(SearchTextAction(title, false))
        } else {
            // The status change runs before the download action is built and handed off.
            item.updateWalletItemStatus(PurchaseState.Pending.value, album)
            onResult?.invoke(DownloadAction(item, buildDownloadFilePath(album), null))
        }
    }
}
