/*
 * Maps each artwork kind to its group string; only TRAILER's group differs from its constant name.
 */
package content.models

enum class ArtworkType(val group: String) {
    BANNER("BANNER"),
    COVER("COVER"),
    SCREENSHOT("SCREENSHOT"),
    ICON("ICON"),
    TRAILER("VIDEO_TRAILER"),
    VIDEO_GAMEPLAY("VIDEO_GAMEPLAY"),
    MARKETING("MARKETING")
}
