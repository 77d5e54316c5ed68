package app.download2

import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Adds the article to user's wallet if the article does not exist
 * and fetches the article from wallet to check access and play
 */
suspend fun FlowCollector<WalletItem?>.download1(
    walletRepository:WalletRepository?,
    articleItem:ArticleModel
) {
    // Without a repository nothing is emitted and the flow completes empty.
    if(walletRepository == null) return

    val itemId =
        articleItem.articleId ?: ""
    // A missing id or type becomes an empty string instead of ending the lookup.
    val articleType = articleItem.contentType ?: ""

    // Get wallet item
    val walletItem=
        walletRepository.getWalletFlow(itemId, articleType)
            ?: return

    // Non-null wallet items are emitted directly; each null starts a purchase and a nested
    // re-query.
    walletItem.collect {
        (it?.let {
            // Return item from wallet
            emit(it)

        } ?: run {
            // Don't have the item, request from marketplace
            // and then fetch that item from wallet again..

            // Purchase the selected article
            val purchaseItemId = runCatching { articleItem.articleId ?: "" }.getOrDefault("")
            val purchaseItemType = runCatching { articleItem.contentType ?: "" }.getOrDefault("")
            // The separate IO scope means the re-query below starts without waiting for the
            // purchase.
            CoroutineScope(Dispatchers.IO).launch {
                download2(purchaseItemId, purchaseItemType, false)
            }

            // Fetch wallet item again, emit flow
            val itemId =
                articleItem.articleId ?: ""
            val articleType = articleItem.contentType ?: ""
            // Re-queried items reach this function's collector, wrapped in FlowDelegateCollector.
            walletRepository.getWalletFlow(itemId,articleType)!!
                .collect(FlowDelegateCollector(this@download1))
        })
    }
}
