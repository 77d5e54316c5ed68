/*
 * Runs a repository update of a collection's article statuses when the returned flow is collected,
 * then emits Unit once it returns; nothing runs without a collector.
 */
package app.wallet2

import app.downloadmodel.PurchaseState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import wallet.domain.UserWalletRepository

class UpdateCollectionArticlesCase(
    private val repository: UserWalletRepository
) {
    fun updateCollectionArticles(collectionId: String?, articleIds: List<String>, status: PurchaseState): Flow<Unit> {
        return flow {
            repository.updateCollectionArticles(collectionId, articleIds, status)
            emit(Unit)
        }
    }

}
