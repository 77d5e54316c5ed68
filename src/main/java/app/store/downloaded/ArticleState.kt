/*
 * Article states are either EmptyState or UpdateArticleState, which holds a wallet item that may
 * be null.
 */
package app.store.downloaded

import app.downloadmodel.WalletItem

sealed class ArticleState {
    object EmptyState : ArticleState()
    data class UpdateArticleState(val wallet: WalletItem?) : ArticleState()
}
