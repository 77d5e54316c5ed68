/*
 * Loads one album's entries for a FetchAlbumEntries intent. It builds an ArticleRepository on top
 * of the offline queue that AppGraph creates from the app dependencies. It then runs
 * GetArticleContinuation for the album id inside a flow. Each article it emits is reported as
 * AlbumEntriesReady, and any upstream failure is reported as IdleAction.
 */
package app.store

import app.content.cases.ArticleRepository
import app.content.cases.GetArticleContinuation
import app.di.AppDependencies
import app.di2.AppGraph
import content.models.CollectionArticle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class LoadArticleEffect(
    private val intent: PurchaseAction.FetchAlbumEntries,
    private val onAction: (ViewAction) -> Unit
) {
    suspend fun invoke(scope: CoroutineScope, context: AppDependencies) {
        val detailsMapper = AppGraph.mapper
        val projectDetails = context.apiService
        val app = context.application
        val driverFactory = context.viewConfiguration
        val rep = AppGraph.createOfflineQueue(app, driverFactory, projectDetails)
        val repository = ArticleRepository(dbRepositories = rep)

        val albumId = intent.albumId
        // catch only handles exceptions from upstream, meaning the continuation and the
        // repository. An exception thrown inside LoadArticleCollector is not turned into
        // IdleAction.
        flow(
            GetArticleContinuation(
                articleRepository = repository,
                articleId = albumId
            )
        )
            .catch(LoadArticleErrorHandler(onAction)::invoke)
            .collect(LoadArticleCollector(onAction))

    }

    class LoadArticleErrorHandler(
        private val onAction: (ViewAction) -> Unit
    ) {
        /**
         * Emits no replacement value, so the flow completes after the error and the view only
         * receives IdleAction.
         */
        suspend fun invoke(collector: FlowCollector<CollectionArticle>, e: Throwable) {
            onAction.invoke(ViewAction.IdleAction)
        }
    }

    class LoadArticleCollector(
        private val onAction: (ViewAction) -> Unit
    ) : FlowCollector<CollectionArticle> {
        /**
         * Each article is sent separately, so a continuation that emits several times produces
         * several AlbumEntriesReady actions.
         */
        override suspend fun emit(value: CollectionArticle) {
            onAction.invoke(ViewAction.AlbumEntriesReady(value))
        }
    }

}
