/*
 * Serializable enum of content kinds, each paired with a wire string, plus two lookups that return
 * null when nothing matches.
 */
package content.models

import kotlinx.serialization.Serializable

@Serializable
enum class ContentType(val value: String) {
    CloudGame("CLOUD_GAME"),
    OnlineGame("ONLINE_GAME"),
    Game("GAME"),
    Album("ALBUM"),
    Artist("ARTIST"),
    Track("FULL_TRACK_MUSIC"),
    AudiobookChapter("AUDIO_BOOK_CHAPTER"),
    Playlist("PLAYLIST"),
    Audiobook("AUDIO_BOOK");

    companion object {

        /**
         * Compares against the wire string exactly and case-sensitively, so "GAME" gives Game and
         * "Game" gives null.
         */
        @JvmStatic
        fun fromValue(value: String): ContentType? {
            val values = values()
            for (valueType in values) {
                if (valueType.value.equals(value)) return valueType
            }
            return null
        }

        /**
         * Compares against the constant name instead, so "Game" gives Game and "GAME" gives null.
         */
        @JvmStatic
        fun fromName(name: String): ContentType? {
            val values = values()
            for (enumValue in values) {
                if (enumValue.name.equals(name)) return enumValue
            }

            return null
        }
    }
}
