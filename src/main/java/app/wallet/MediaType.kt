/*
 * Lists media types with their string codes; the first three codes match MediaCategory's entries.
 */
package app.wallet

enum class MediaType(val value: String) {
    OnlineGame(value = "ONLINE_GAME"),
    Game(value = "GAME"),
    Track(value = "FULL_TRACK_MUSIC"),
    AudiobookChapter(value = "AUDIO_BOOK_CHAPTER"),
    Album(value = "ALBUM"),
    PlayList(value = "PLAYLIST"),
    Audiobook(value = "AUDIO_BOOK")
}
