/*
 * Enumerates five search categories: genre, publisher, track, album and playlist.
 */
package app.ui.compose

enum class SearchCategory {
    GENRE, PUBLISHER, TRACK, ALBUM, PLAYLIST
}
