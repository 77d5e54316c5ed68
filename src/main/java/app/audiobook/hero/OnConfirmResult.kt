/*
 * Turns a boolean into a callback action: false sends SearchTextAction(id, false); true marks the
 * item Pending and then sends a DownloadRequest with the item and a path built from audioBook.
 */
package app.audiobook.hero

import actions.SearchTextAction
import app.download.DownloadRequest
import app.download2.buildDownloadFilePath
import app.download2.updateWalletItemStatus
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import ui.ColumnScope
import catalog.model.ArticleModel

class OnConfirmResult(
    private val item: WalletItem,
    private val id: String,
    private val callback: ((ColumnScope) -> Unit)?,
    private val audioBook: ArticleModel?
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        if (!confirmed) {
            callback?.invoke(SearchTextAction(id, false))
            return
        }
        // This runs even when callback is null, so the status still changes although no request is
        // sent.
        updateWalletItemStatus(item, PurchaseState.Pending.value, audioBook)
        callback?.invoke(DownloadRequest(item, buildDownloadFilePath(audioBook), null))
    }
}
