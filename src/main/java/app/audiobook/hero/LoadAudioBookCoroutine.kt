package app.audiobook.hero

import app.di2.AppGraph
import app.downloadmodel.PurchaseState
import app.markdown.ConnectorProvider
import catalog.model.ArticleModel

// Marks the given tracks as playable and waits for the update to finish.
suspend fun loadAudioBookCoroutine(audioBook: ArticleModel?, trackIds: List<String>) {
    val application = ConnectorProvider.connector.application
    val apiClient = ConnectorProvider.connector.apiClient
    val localStore = AppGraph.createLocalStore(application, ConnectorProvider.connector.database, apiClient)
    // The empty collect drains the flow, so this suspends until the update ends; a null audioBook
    // sends a null contentType.
    localStore.updateCollectionArticles(audioBook?.contentType, trackIds, PurchaseState.Playable).collect { }
}
