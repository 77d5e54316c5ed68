/*
 * Names media categories, each carrying its wire string in value.
 */
package app.wallet

enum class MediaCategory(val value: String) {
    OnlineGame(value = "ONLINE_GAME"),
    Game(value = "GAME"),
    MUSIC(value = "FULL_TRACK_MUSIC")
}
