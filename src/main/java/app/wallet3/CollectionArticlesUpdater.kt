/*
 * Marks each article id as a Track in the wallet with the given purchase state, then reloads the
 * whole wallet and emits it on walletState.
 */
package app.wallet3

import content.models.ContentType
import app.downloadmodel.PurchaseState

internal class CollectionArticlesUpdater(
    private val articleIds: List<String>,
    private val storage: DefaultUserWalletStorageSource,
    private val purchaseState: PurchaseState
) {

    suspend operator fun invoke() {
        val contentType = ContentType.Track

        var index = 0
        while (index < articleIds.size) {
            val articleId = articleIds.get(index)
            val row = storage.dao.find(articleId, contentType.value).executeAsOneOrNull()

            // Tracks that are already downloading or playable keep their stored status
            val keepStored = if (row != null) {
                // && binds tighter than ||, so a stored Playable row is kept for any new state.
                // For example, new Downloading over stored Playable keeps Playable, while new
                // Playable over stored Downloading writes Playable.
                purchaseState == PurchaseState.Downloading && row.status == PurchaseState.Downloading.value ||
                    row.status == PurchaseState.Playable.value
            } else {
                false
            }

            // New rows are written with no download id, no package identifier and isCollection
            // false.
            if (!keepStored) {
                storage.dao.insert(articleId, contentType.value, purchaseState.value, null, null, false)
            }
            index = index + 1
        }
        // The reload happens once, after every id, so an empty list still causes one emission.
        val walletState = storage.walletState
        val data = storage.loadWallet()
        walletState.emit(data)
    }
}
