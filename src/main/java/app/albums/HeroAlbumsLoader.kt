/*
 * Does the same work as AlbumsItemLoader. It builds a local store from the shared connector and
 * marks the given ids Playable for the album's content type. It suspends until the flow completes.
 */
package app.albums

import catalog.model.ArticleModel
import app.di2.AppGraph
import app.downloadmodel.PurchaseState
import app.structure.ConnectorHolder

class HeroAlbumsLoader(private val album: ArticleModel?, private val ids: List<String>)
{
    suspend fun load()
    {
        val mapper = AppGraph.mapper
        val application = ConnectorHolder.connector.application
        val apiService = ConnectorHolder.connector.apiService
        val repository = AppGraph.createLocalStore(
            application,
            ConnectorHolder.connector.viewConfiguration,
            apiService
        )
        // Emitted values are dropped; collecting runs the update.
        repository.updateCollectionArticles(album?.contentType, ids, PurchaseState.Playable)
            .collect {
            }
    }
}
