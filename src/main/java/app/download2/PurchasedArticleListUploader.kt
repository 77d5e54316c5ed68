/*
 * Runs AddAlbumTracksContinuation with the ids of the given articles and a query cache built from
 * the connector's application, view configuration and API service, inside a flow whose errors go
 * to handleUserPermissionException and whose emissions are dropped.
 */
package app.download2

import app.di2.AppGraph
import app.structure.ConnectorHolder
import app.wallet2.AddAlbumTracksContinuation
import content.models.Article
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/** Adds the given purchased articles to the user's wallet. */
internal class PurchasedArticleListUploader {

    suspend operator fun invoke(items: List<Article>): Unit {
        val contentIds = items.map { it.id }
        AppGraph.mapper
        val application = ConnectorHolder.connector.application
        val apiService = ConnectorHolder.connector.apiService
        val viewConfiguration = ConnectorHolder.connector.viewConfiguration
        // The flow is cold, so nothing runs until collect; an empty list still runs the
        // continuation, with no ids.
        flow<Unit> { AddAlbumTracksContinuation(
            AppGraph.createQueryCache(
                application,
                viewConfiguration,
                apiService
            ), contentIds
        ).invoke(this) }.catch { throwable -> PurchasedArticleListErrorHandler().invoke(this, throwable) }.collect(PurchasedArticleListNoOpCollector)
    }
}
