/*
 * Maps each vertical to a lowercase string value, e.g. MUSIC to "music".
 */
package content.models

enum class Vertical(val value: String) {
    GAMES("games"),
    MUSIC("music"),
    FITNESS("fitness")
}
