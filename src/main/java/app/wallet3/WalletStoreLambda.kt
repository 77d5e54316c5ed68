/*
 * Adds each given item to the wallet only when no row exists yet for its article id and content
 * type, so stored rows keep their status. It then reloads the wallet and emits it once on
 * walletState.
 */
package app.wallet3

import app.downloadmodel.WalletItem

internal class WalletStoreLambda(
    private val items: List<WalletItem>,
    private val storage: DefaultUserWalletStorageSource
) {

    suspend operator fun invoke() {
        var index = 0
        while (index < items.size) {
            val item = items.get(index)
            // Only items that are not stored yet are inserted
            if (storage.dao.find(item.articleId, item.contentType).executeAsOneOrNull() == null) {
                val dao = storage.dao
                dao.insert(
                    item.articleId,
                    item.contentType,
                    item.status,
                    item.downloadId,
                    item.packageIdentifier,
                    item.isCollection
                )
            }
            index = index + 1
        }
        val walletState = storage.walletState
        val data = storage.loadWallet()
        walletState.emit(data)
    }
}
