/*
 * Handles a download button press. An unauthorized user triggers a SearchTextAction for itemId. An
 * authorized user either starts a download or plays the item, depending on the string currently
 * held in downloadState.
 */
package app.filter

import ui.ColumnScope
import actions.SearchTextAction
import androidx.compose.runtime.MutableState
import app.download2.buildDownloadFilePath
import app.download2.updateWalletItemStatus
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import actions.DownloadAction
import actions.PlayAction

class DownloadClickHandler(private val onAction: ((ColumnScope) -> Unit)?, private val itemId: String, private val item: ArticleModel?, private val downloadState: MutableState<String?>, private val articleState: MutableState<WalletItem?>) :
    Function1<Boolean, Unit> {
    override fun invoke(authorized: Boolean) {
        if (!authorized) {
            onAction?.invoke(SearchTextAction(itemId, false))
        } else {
            var currentDownloadState: String? = downloadState.value
            // Marks the wallet item Pending before dispatching DownloadAction with the file path
            // built from item.
            if (currentDownloadState == PurchaseState.Downloadable.value) {
                articleState.value.updateWalletItemStatus(PurchaseState.Pending.value, item)
                onAction?.invoke(DownloadAction(articleState.value, buildDownloadFilePath(item), null))
            } else if (currentDownloadState == PurchaseState.Playable.value) {
                onAction?.let { action -> item?.let { action(PlayAction(it)) } }
            }
        }
    }
}
