package app.wallet2

import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

fun CollectionWalletRepositories.fetchCollectionPurchasedArticles(articleIds: List<String>) = flow {
    // Emits exactly one value: the result for all ids from a single call.
    emit(repository.fetchPurchasedArticles(articleIds))
}

/**
 * The same fetch as a flow block, for flow(FetchCollectionPurchasedArticlesContinuation(...)). A
 * failed fetch (null) is reported as no purchased articles.
 */
class FetchCollectionPurchasedArticlesContinuation(
    private val repository: CollectionWalletRepositories,
    private val articleIds: List<String>
) : suspend (FlowCollector<List<WalletItem>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<WalletItem>>) =
        repository.fetchCollectionPurchasedArticles(articleIds).collect { collector.emit(it.orEmpty()) }
}
