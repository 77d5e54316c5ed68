/*
 * Maps each content type to a display label in value, e.g. CloudGame to "Cloud Game".
 */
package content.models

enum class ContentType2(val value: String) {
    OnlineGame("Online Game"),
    Game("Game"),
    Album("Album"),
    Artist("Artist"),
    Track("Track"),
    Playlist("Playlist"),
    Audiobook("Audiobook"),
    CloudGame("Cloud Game");
}
