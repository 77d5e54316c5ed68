/*
 * Checks a track's download state through its album's wallet entry: the album wallet is fetched as
 * an Album item, and each status it emits decides what the track's wallet item becomes. A Playable
 * album sends the track through the file-existence check, a Downloadable album marks the track
 * Downloadable, and any other or null status leaves the track unchanged.
 */
package app.download2

import app.di2.AppGraph
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import app.structure.ConnectorHolder
import catalog.mapping.DetailsMapper
import catalog.model.ArticleModel
import content.models.ContentType
import kotlinx.coroutines.flow.catch

suspend fun CheckTrackStorageCoroutine(
    albumId: String,
    contentItem: ArticleModel,
    downloadItem: WalletItem
) {
    val mapper: DetailsMapper = AppGraph.mapper
    val application = ConnectorHolder.connector.application
    val apiService = ConnectorHolder.connector.apiService
    val viewConfiguration = ConnectorHolder.connector.viewConfiguration
    // A new media source is built on every call from the shared connector's application, API
    // service and view configuration.
    val mediaSource = AppGraph.createMediaSource(application, viewConfiguration, apiService)

    mediaSource.fetchArticleWallet(
        articleId = albumId,
        contentType = ContentType.Album.value
    )
        .catch { exception -> handleUserPermissionException(exception, ErrorHandlerNoop) }
        .collect { item ->
            if (item?.status == PurchaseState.Playable.value) {
                val path = resolveDownloadPath(contentItem)
                path?.let {
                    updateStatusForFile(
                        downloadItem,
                        it,
                        contentItem
                    )
                }
            } else if (item?.status == PurchaseState.Downloadable.value) {
                updateWalletItemStatus(
                    downloadItem,
                    PurchaseState.Downloadable.value,
                    contentItem
                )
            }
        }
}
