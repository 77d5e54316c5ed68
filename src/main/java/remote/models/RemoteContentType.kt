/*
 * Lists the kinds of remote content, and each @SerialName gives the exact uppercase string read
 * and written for its constant. By default, a string matching none of them fails decoding.
 */
package remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.content.remote.models.RemoteContentType")
enum class RemoteContentType {
    @SerialName("CLOUD_GAME")
    CloudGame,
    @SerialName("ONLINE_GAME")
    OnlineGame,
    @SerialName("GAME")
    Game,
    @SerialName("ALBUM")
    Album,
    @SerialName("ARTIST")
    Artist,
    @SerialName("FULL_TRACK_MUSIC")
    Track,
    @SerialName("AUDIO_BOOK_CHAPTER")
    AudiobookChapter,
    @SerialName("PLAYLIST")
    Playlist,
    @SerialName("AUDIO_BOOK")
    Audiobook,
}
