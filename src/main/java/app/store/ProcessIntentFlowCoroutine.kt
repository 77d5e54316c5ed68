/*
 * Fetches an article's wallet item through a media source and hands it to the view as
 * DownloadArticleUrl, together with the download URL and file path.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import graph.createMediaSource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import presentation.BaseStore

public suspend fun processIntentFlowCoroutine(
    connector: AppDependencies,
    intent: PurchaseAction,
    store: AppStore,
    onResult: (ViewAction) -> Unit
) {
    val mapper = AppGraph.mapper
    

    val application = connector.application
    val projectDetails = connector.apiService
    val mediaProcess = application.createMediaSource(connector.viewConfiguration, projectDetails)
    // Callers must pass an ArticleDownloadUrl intent, because any other action makes this cast
    // throw.
    val action = intent as PurchaseAction.ArticleDownloadUrl

    mediaProcess.fetchArticleWallet(action.articleId, action.contentType)
        .catch { error ->
            BaseStore.handlePermissionException(error, store.internalStore, null) {

            }

            println("exception --> $error")

        }.collect { walletItem ->
            onResult(ViewAction.DownloadArticleUrl(walletItem, action.downloadUrl, action.fileNameWithPath))
        }
}
