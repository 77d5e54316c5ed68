/*
 * Loads a game's details by collecting a structure fetch through an account sync and turning each
 * response into a new ArticleDetailsState passed to onState. The loading flag is set when the flow
 * starts and cleared on a fetch error, on an error code in the first item, or when the first item
 * has no data. The first item becomes the domain article, the later items become substructures,
 * and the item at index 1 becomes relatedArticles. A wallet item is fetched before the state is
 * built, and loadCompletion is notified on the success and empty-data paths but not on the two
 * error paths.
 */
package app.articledetails

import app.di2.AppGraph
import app.di.AppDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import catalog.mapping.ArtworkMapper
import catalog.mapping.CatalogProductMapper
import catalog.mapping.ContentTypeMapper
import model.AccessType
import content.models.ArtworkData
import content.models.ArtworkType
import remote.models.RemoteArticle
import app.session.AuthState
import util.toJsonObject

class GameDetailsLoader(
    val request: ArticleEvent.GetGameDetails,
    val onState: (ArticleDetailsState) -> Unit,
    val state: ArticleDetailsState,
    val store: ArticleDetailsStore,
    val onEffect: (ArticleAction) -> Unit,
) {

    /**
     * Every collected response builds its state from the constructor's state snapshot, so a later
     * emission replaces the earlier result instead of merging with it.
     */
    suspend fun load(scope: CoroutineScope, projectInfo: AppDependencies) = run {
        val projectDetails = projectInfo.apiService
        AppGraph.createAccountSync(projectInfo.application, projectDetails).fetch(
            request.structureName,
            mapOf(
                Pair("id", request.gameId),
                Pair("limit", 10L)
            )
        ).onStart { onState(state.copy(isLoading = true)) }.catch {
            // Fetch failures are reported to the event bus, then a RetryAction effect is sent, and
            // only after that is loading cleared.
            AppGraph.eventBus.emitError(it, store.sessionManager) {}
            onEffect(ArticleAction.RetryAction)
            onState(state.copy(isLoading = false))
        }.collect { response ->
            if (response.items.firstOrNull()?.data?.get("errorCode") != null) {
                onEffect(ArticleAction.DismissAction)
                onState(state.copy(isLoading = false))
                return@collect
            }

            val similarArticles =
                try {
                    // Fewer than two items makes the index throw, and the catch turns that into a
                    // null.
                    response.items[1]
                } catch (_: Throwable) {
                    null
                }
            val relatedArticles = try {
                // For one item, subList(1, 1) is empty; for zero items, subList(1, 0) throws and
                // the catch yields an empty list.
                response.items.subList(1, response.items.size)
            } catch (_: Exception) {
                listOf()
            }
            val mainArticleResponse = response.items.firstOrNull()?.data
            if (mainArticleResponse == null) {
                onState(state.copy(isLoading = false))
                store.loadCompletion.notifyCompleted()
                return@collect
            }
            // The raw response data is round-tripped through JSON to decode it as a remote article.
            val jsonObject = toJsonObject(mainArticleResponse)
            // ignoreUnknownKeys lets response fields that RemoteArticle does not declare be
            // dropped instead of failing the decode.
            val json = Json {
                ignoreUnknownKeys = true
            }
            val encoded = json.encodeToString(jsonObject)
            val remoteArticle = json.decodeFromString<RemoteArticle>(encoded)
            val article = CatalogProductMapper(ArtworkMapper(0), ContentTypeMapper()).toDomain(remoteArticle)
            // first() suspends until the wallet flow emits once, and throws NoSuchElementException
            // if the flow completes without emitting.
            val walletItem =
                AppGraph.createMediaSource(projectInfo.application, projectInfo.viewConfiguration, projectInfo.apiService)
                    .fetchArticleWallet(article.id, article.contentType.value).first()

            // The resolved access info is not used further.
            when (article.accessType) {
                AccessType.Open -> AccessInfo.Open
                AccessType.Timed -> AccessInfo.Timed(article.accessDuration)
                AccessType.Restricted -> AccessInfo.Restricted
                else -> AccessInfo.None
            }

            // Trailers are added before screenshots, so the indexes below point into this combined
            // list; with two trailers and three screenshots, index 0 or 1 is a trailer.
            val artworks = ArrayList<ArtworkData>()
            artworks.addAll(article.trailers)
            artworks.addAll(article.screenshots)
            // indexOfFirst gives -1 when no video artwork exists, and takeIf turns that into null.
            val trailerIndex = artworks.indexOfFirst {
                it.artworkClass == ArtworkType.TRAILER.group || it.artworkClass == ArtworkType.VIDEO_GAMEPLAY.group
            }.takeIf { it >= 0 }
            // Every video artwork gets the same thumbnail, the first screenshot's URL, or an empty
            // string when there are no screenshots.
            val artworkThumbnails = artworks.filter {
                it.artworkClass == ArtworkType.TRAILER.group || it.artworkClass == ArtworkType.VIDEO_GAMEPLAY.group
            }.associateWith { article.screenshots.firstOrNull()?.url ?: "" }

            // currentlyPlayingIndex is set to the first video's index only when autoplay is
            // enabled, and stays null otherwise.
            val newState = state.copy(
                isLoading = false,
                articleDetails = article,
                artworks = artworks,
                videoThumbnails = artworkThumbnails,
                currentlyPlayingIndex = if (request.autoPlayVideoEnabled) trailerIndex else null,
                substructures = relatedArticles,
                relatedArticles = similarArticles,
                walletItem = walletItem
            )
            onState(
                newState
            )
            // For signed-in users the same state is pushed a second time, this time from
            // Dispatchers.Default.
            if (store.sessionManager.state.value.authState == AuthState.USER) {
                withContext(Dispatchers.Default) { onState(newState) }
            }
            // Completion is signalled only after the final state has been delivered.
            store.loadCompletion.notifyCompleted()
        }
    }
}
