/*
 * Builds a local store from the shared connector and AppGraph. It asks the store to mark the given
 * collection ids Playable for the album's content type, and suspends until the returned flow
 * completes. A null album passes a null content type.
 */
package app.albums

import catalog.model.ArticleModel
import app.di2.AppGraph
import app.downloadmodel.PurchaseState
import app.structure.ConnectorHolder

class AlbumsItemLoader(private val album: ArticleModel?, private val ids: List<String>)
{
    suspend fun load()
    {
        val mapper = AppGraph.mapper
        val application = ConnectorHolder.connector.application
        val apiService = ConnectorHolder.connector.apiService
        val repository = AppGraph.createLocalStore(application,
                                                   ConnectorHolder.connector.viewConfiguration,
                                                   apiService)
        // The empty collect drops every emitted value; it is what runs the flow.
        repository.updateCollectionArticles(album?.contentType, ids, PurchaseState.Playable)
            .collect {
            }
    }
}
