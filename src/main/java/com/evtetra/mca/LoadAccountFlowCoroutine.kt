/*
 * Fetches the wallet for the current article from a media source built from the connector's
 * dependencies, and passes each emitted item to StatusCollector.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import app.startup.connector
import app.di2.AppGraph
import kotlinx.coroutines.flow.catch

internal suspend fun manageAccountFlow(article: MutableState<ArticleModel?>, activity: MainActivity) {
    val application = connector.application
    val viewConfiguration = connector.viewConfiguration
    // A missing article id or content type is sent as an empty string. Flow errors go to
    // handleFlowError.
    AppGraph.createMediaSource(application, viewConfiguration, connector.apiService)
        .fetchArticleWallet(
            article.value?.articleId ?: "",
            article.value?.contentType ?: ""
        )
        .catch { e -> handleFlowError(e) }
        .collect(StatusCollector(activity, article))
}
