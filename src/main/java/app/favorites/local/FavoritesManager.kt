/*
 * Keeps one observable list of favourited ids per content type and answers whether an article is
 * liked. At construction it asks the sync manager for a favourites flow for each ContentType
 * entry. It launches one collector per type in the given scope, and that collector writes every
 * emission into the matching state flow. isArticleLiked then picks one of those flows by its type
 * string and maps each list to a yes or no answer.
 */
package app.favorites.local

import app.di2.AppGraph
import app.favorites.data.favoritesItems
import app.structure.ConnectorHolder
import content.models.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import repository.LyricsRepository

class FavoritesManager(private val scope: CoroutineScope) : LyricsRepository {


    /**
     * Each list has three views: this private MutableStateFlow, an internal alias that is the very
     * same object (so writes through it update the flow), and the read-only StateFlow the
     * interface exposes.
     */
    private val onlineGames = MutableStateFlow<List<String>>(emptyList())
    internal val onlineGamesCopy = onlineGames

    override val onlineGamesFlow: StateFlow<List<String>> get() = onlineGames

    private val games = MutableStateFlow<List<String>>(emptyList())
    internal val gamesCopy = games

    override val gamesFlow: StateFlow<List<String>> get() = games

    private val albums = MutableStateFlow<List<String>>(emptyList())
    internal val albumsCopy = albums

    override val albumsFlow: StateFlow<List<String>> get() = albums

    private val artists = MutableStateFlow<List<String>>(emptyList())
    internal val artistsCopy = artists

    override val artistsFlow: StateFlow<List<String>> get() = artists


    private val tracks = MutableStateFlow<List<String>>(emptyList())
    internal val tracksCopy = tracks

    override val tracksFlow: StateFlow<List<String>> get() = tracks


    private val playlists = MutableStateFlow<List<String>>(emptyList())
    internal val playlistsCopy = playlists

    override val playlistsFlow: StateFlow<List<String>> get() = playlists


    private val audiobooks = MutableStateFlow<List<String>>(emptyList())
    internal val audiobooksCopy = audiobooks
    override val audiobooksFlow: StateFlow<List<String>> get() = audiobooks

    init {
        // Calls AppGraph.getSyncManager once per ContentType entry, each time passing the
        // application and apiService read from ConnectorHolder.connector during construction.
        val favoritesTypes =
            ContentType.entries.map { type ->
                FavoritesModel(
                    type = type,
                    items = AppGraph
                        .getSyncManager(
                            context = ConnectorHolder.connector.application,
                            projectDetails = ConnectorHolder.connector.apiService
                        )
                        .favoritesItems(type)
                )
            }.asFlow()

        // Each emitted model starts its own collector that keeps the matching state flow updated.
        val favoritesFlow = favoritesTypes.onEach {
            // Launched rather than run inline, because loadFavorites keeps collecting and would
            // otherwise stall the flow.
            scope.launch { loadFavorites(arrayOf(it)) }
        }

        // The terminal collect takes no action, but it is what drives onEach; launching it keeps
        // the constructor from suspending.
        scope.launch { favoritesFlow.collect() }
    }

    /**
     * For a known type, this emits the current answer and then a new one each time that state
     * flow's list changes, and it never completes. For example, with tracks ["a","b"], asking
     * about "b" under "FULL_TRACK_MUSIC" emits true, and a later update to ["a"] emits false.
     */
    override fun isArticleLiked(
        articleId: String,
        contentType: String
    ): Flow<Boolean> {
        return flow {
            // The article's content type (ContentType's value, as every caller passes it). An
            // unknown type string gives an empty flow, so the result completes without emitting.
            val foundArticle = when (contentType) {
                "ONLINE_GAME" -> onlineGamesFlow
                "GAME" -> gamesFlow
                "ALBUM" -> albumsFlow
                "ARTIST" -> artistsFlow
                "FULL_TRACK_MUSIC" -> tracksFlow
                "PLAYLIST" -> playlistsFlow
                "AUDIO_BOOK" -> audiobooksFlow
                else -> emptyFlow()
            }
            foundArticle.collect { items ->
                emit(containsItem(items, articleId))
            }
        }
    }

    /**
     * Models in the array are collected one after another, so a model whose items never complete
     * would hold back the later ones. The only call in this class passes a single model.
     */
    private suspend fun loadFavorites(value: Array<FavoritesModel>) {
        value.forEach { model ->
            model.items.collect { data ->
                when (model.type) {
                    ContentType.Album -> albumsCopy.value = data
                    ContentType.Artist -> artistsCopy.value = data
                    ContentType.Track -> tracksCopy.value = data
                    ContentType.Playlist -> playlistsCopy.value = data
                    ContentType.Audiobook -> audiobooksCopy.value = data
                    ContentType.OnlineGame -> onlineGamesCopy.value = data
                    ContentType.Game -> gamesCopy.value = data
                    // FavoritesModel defaults type to null, and such models are ignored, as are
                    // the types that have no favourites list.
                    else -> {}
                }
            }
        }
    }

    /**
     * Uses exact string equality, and an empty list gives false.
     */
    internal fun containsItem(list: List<String>, item: String): Boolean {
        return list.any { it == item }
    }

    /**
     * Pairs a content type with the flow of ids favourited under it.
     */
    data class FavoritesModel(
        var type : ContentType? = null,
        var items: Flow<List<String>> = emptyFlow(),
    )
}
