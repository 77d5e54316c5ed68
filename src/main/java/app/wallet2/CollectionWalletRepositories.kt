/*
 * Receiver for fetchCollectionPurchasedArticles, exposing only the wallet repository through its
 * interface type.
 */
package app.wallet2

import wallet.domain.UserWalletRepository
import wallet.repository.DefaultUserWalletRepository

class CollectionWalletRepositories(
    repository: DefaultUserWalletRepository
) {
    val repository: UserWalletRepository = repository
}
