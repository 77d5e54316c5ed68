/*
 * Converts upper-case backend content type names into ContentType2 values, one fixed case for each
 * name.
 */
package app.download2

import content.models.ContentType2

/**
 * Unknown types pass through unchanged.
 */
fun mapContentType(contentType: String): String {
    // For example, "FULL_TRACK_MUSIC" becomes ContentType2.Track.value, while "TRACK" matches no
    // case and is returned as given.
    return when (contentType) {
        "ONLINE_GAME" -> ContentType2.OnlineGame.value
        "PLAYLIST" -> ContentType2.Playlist.value
        "GAME" -> ContentType2.Game.value
        "ALBUM" -> ContentType2.Album.value
        "CLOUD_GAME" -> ContentType2.CloudGame.value
        "FULL_TRACK_MUSIC" -> ContentType2.Track.value
        "ARTIST" -> ContentType2.Artist.value
        "AUDIO_BOOK" -> ContentType2.Audiobook.value
        else -> contentType
    }
}
