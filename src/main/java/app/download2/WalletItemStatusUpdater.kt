/*
 * Sets the purchase state of the given articles' ids in a local store built from the connector's
 * application, view configuration and API service, under the article model's content type, then
 * collects the returned flow so the update runs.
 */
package app.download2

import app.di2.AppGraph
import app.downloadmodel.PurchaseState
import app.structure.ConnectorHolder
import catalog.model.ArticleModel
import content.models.Article

/** Updates the purchase state of the given articles in the local store. */
internal class WalletItemStatusUpdater(
    private val article: ArticleModel,
    private val status: String
) {

    suspend operator fun invoke(items: List<Article>): Unit {
        val contentIds = items.map { it.id }
        AppGraph.mapper
        val application = ConnectorHolder.connector.application
        val apiService = ConnectorHolder.connector.apiService
        val viewConfiguration = ConnectorHolder.connector.viewConfiguration
        // A status that fromValue maps to null falls back to Downloadable; errors from the flow
        // are not caught here and reach the caller.
        AppGraph.createLocalStore(
            application,
            viewConfiguration,
            apiService
        ).updateCollectionArticles(
            article.contentType,
            contentIds,
            PurchaseState.Companion.fromValue(status) ?: PurchaseState.Downloadable
        ).collect(WalletItemStatusNoOpCollector)
    }
}
