/*
 * For each list the wallet flow emits, emits the first item whose articleId equals itemId, or
 * null.
 */
package app.favorites.local

import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun UserWalletManager.fetchWalletItem(itemId: String, EntityId: String): Flow<WalletItem?> {
    return flow {
        wallet.collect { wallet ->
            emit(wallet.find { it.articleId == itemId })
        }
    }
}
