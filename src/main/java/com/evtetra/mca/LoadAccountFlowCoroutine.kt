package com.evtetra.mca

import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import core.connector
import app.di2.AppGraph
import kotlinx.coroutines.flow.catch

internal suspend fun manageAccountFlow(article: MutableState<ArticleModel?>, activity: MainActivity) {
    val application = connector.getApplication()
    val viewConfiguration = connector.getViewConfiguration()
    // A null article or field becomes an empty string and the fetch still runs. catch covers only
    // upstream errors; exceptions from StatusCollector propagate.
    AppGraph.provideWalletArticleCases(application, connector.getConnector(), viewConfiguration)
        .fetchArticleWallet(
            ArticleStateReader.read(article)?.contentType ?: "",
            ArticleStateReader.read(article)?.articleId ?: ""
        )
        .catch { e -> handleFlowError(e) }
        .collect(StatusCollector(activity, article))
}
