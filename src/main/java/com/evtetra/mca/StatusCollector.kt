/*
 * Wallet-item collector: each emitted item is marked Pending against the current article, then an
 * OpenWalletItemAction is sent through the activity's executor.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import kotlinx.coroutines.flow.FlowCollector
import actions.DownloadAction as OpenWalletItemAction
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import app.download2.buildDownloadFilePath as articleArguments
import app.download2.updateWalletItemStatus

class StatusCollector(
    private val activity: MainActivity,
    private val article: MutableState<ArticleModel?>
) : FlowCollector<WalletItem?> {

    override suspend fun emit(value: WalletItem?) {
        // This runs even when the item is null. The article is read at each emit, not when the
        // collector is built.
        updateWalletItemStatus(value, PurchaseState.Pending.value, article.value)
        activity.mainExecutor.invoke(OpenWalletItemAction(value, articleArguments(article.value), null))
    }
}
