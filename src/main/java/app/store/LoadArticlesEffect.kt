/*
 * Fetches the purchased articles for a collection, given the entry ids carried by the intent. It
 * runs FetchCollectionPurchasedArticlesContinuation in a flow over the database repository from
 * AppGraph. Every emitted list is reported as CollectionPurchasedArticlesReady. No catch is
 * applied, so an exception from the fetch propagates out of invoke.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import app.downloadmodel.WalletItem
import app.wallet2.CollectionWalletRepositories
import app.wallet2.FetchCollectionPurchasedArticlesContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class LoadArticlesEffect(
    private val intent: PurchaseAction.FetchCollectionPurchasedArticles,
    private val onAction: (ViewAction) -> Unit
) {
    suspend fun invoke(scope: CoroutineScope, context: AppDependencies) {
        val detailsMapper = AppGraph.mapper
        val projectDetails = context.apiService
        val app = context.application
        val driverFactory = context.viewConfiguration
        // The repository is wrapped in CollectionWalletRepositories, which is the type the
        // continuation expects.
        val rep = AppGraph.getDatabaseRepository(app, driverFactory, projectDetails)
        val repository = CollectionWalletRepositories(repository = rep)

        val articleIds = intent.entriesIds
        // The continuation acts as the flow's body and emits into the collector below.
        flow(
            FetchCollectionPurchasedArticlesContinuation(
                repository = repository,
                articleIds = articleIds
            )
        )
            .collect(ArticlesEmitter(onAction, intent))
    }

    class ArticlesEmitter(
        private val onAction: (ViewAction) -> Unit,
        private val intent: PurchaseAction.FetchCollectionPurchasedArticles
    ) : FlowCollector<List<WalletItem>> {
        /**
         * The intent's entriesJson travels with each result unchanged, so the view can pair the
         * articles with the request that produced them.
         */
        override suspend fun emit(value: List<WalletItem>) {
            onAction.invoke(
                ViewAction.CollectionPurchasedArticlesReady(
                    purchasedArticles = value,
                    intent.entriesJson
                )
            )
        }
    }

}
