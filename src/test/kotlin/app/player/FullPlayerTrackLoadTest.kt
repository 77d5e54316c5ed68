/*
 * Tests fullPlayerScreenLoadCurrentTrack, which reads the playing track's JSON from a
 * MusicPlayerState and writes artist, title, year, album, album and artist article JSON, image URL
 * and liked flag into the states it is handed. The first test checks every derived field, and the
 * second checks that a state with no playing track changes nothing.
 */
package app.player

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import parser.UrlParser
import player.MusicPlayerState
import repository.LyricsRepository

class FullPlayerTrackLoadTest {
    /** Favourites in which only article "t-1" of type FULL_TRACK_MUSIC is liked. */
    private val favorites = object : LyricsRepository {
        override val onlineGamesFlow = MutableStateFlow(emptyList<String>())
        override val gamesFlow = MutableStateFlow(emptyList<String>())
        override val albumsFlow = MutableStateFlow(emptyList<String>())
        override val artistsFlow = MutableStateFlow(emptyList<String>())
        override val tracksFlow = MutableStateFlow(listOf("t-1"))
        override val playlistsFlow = MutableStateFlow(emptyList<String>())
        override val audiobooksFlow = MutableStateFlow(emptyList<String>())
        // Answers with a one-value flow computed from the arguments rather than from tracksFlow,
        // so both the id t-1 and the FULL_TRACK_MUSIC type must match.
        override fun isArticleLiked(articleId: String, contentType: String) =
            flowOf(articleId == "t-1" && contentType == "FULL_TRACK_MUSIC")
    }

    @Test
    fun playingTrackFillsTheFullPlayerFields() = runBlocking {
        // imageUrl is a template with width, height and suffix placeholders and a host that has no
        // scheme.
        val track = """{"id":"t-1","title":"Song","contentType":"FULL_TRACK_MUSIC","artistName":"Band",
            "artistId":"a-9","releaseDate":"2019-05-03T10:00:00Z","imageUrl":"//cdn/img_{width}x{height}.{suffix}",
            "collectionInfo":{"articleId":"alb-7","name":"Record"}}"""
        val state = mutableStateOf(MusicPlayerState(playingTrackJson = track))
        val artist = mutableStateOf<String?>(null)
        val title = mutableStateOf<String?>(null)
        val year = mutableStateOf<String?>(null)
        val album = mutableStateOf<String?>(null)
        val albumJson = mutableStateOf<String?>(null)
        val image = mutableStateOf("")
        val artistJson = mutableStateOf<String?>(null)
        val liked = mutableStateOf(false)

        // The favourite flag is collected in a child coroutine: wait for it.
        coroutineScope {
            fullPlayerScreenLoadCurrentTrack(state, artist, title, year, album, albumJson, 300, image, artistJson, favorites, liked)
        }

        assertEquals("Band", artist.value)
        assertEquals("Song", title.value)
        // Only the year is kept from releaseDate 2019-05-03T10:00:00Z.
        assertEquals("2019", year.value)
        assertEquals("Record", album.value)
        // The album JSON is an article built from collectionInfo, taking articleId alb-7 as its id
        // and ALBUM as its type.
        val albumArticle = UrlParser.parse(albumJson.value!!)
        assertEquals("alb-7" to "ALBUM", albumArticle.id to albumArticle.contentType)
        assertEquals("https://cdn/img_300x300.jpg", image.value)
        // Likewise, the artist JSON takes artistId a-9 as its id and ARTIST as its type.
        val artistArticle = UrlParser.parse(artistJson.value!!)
        assertEquals("a-9" to "ARTIST", artistArticle.id to artistArticle.contentType)
        assertTrue(liked.value)
    }

    @Test
    fun noPlayingTrackLeavesTheFieldsAsTheyWere() = runBlocking {
        val title = mutableStateOf<String?>("Previous")
        val image = mutableStateOf("old")
        // MusicPlayerState() carries no playing track JSON, so the title and image states keep
        // their earlier values.
        fullPlayerScreenLoadCurrentTrack(
            mutableStateOf(MusicPlayerState()), mutableStateOf(null), title, mutableStateOf(null),
            mutableStateOf(null), mutableStateOf(null), 300, image, mutableStateOf(null), favorites, mutableStateOf(false),
        )
        assertEquals("Previous" to "old", title.value to image.value)
    }
}
