package app.wallet2

import kotlinx.coroutines.flow.flow

fun CollectionWalletRepositories.fetchCollectionPurchasedArticles(articleIds: List<String>) = flow {
    // Emits exactly one value: the result for all ids from a single call.
    emit(repository.fetchPurchasedArticles(articleIds))
}
