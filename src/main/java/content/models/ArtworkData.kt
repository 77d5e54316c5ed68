/*
 * Describes one artwork asset. All of its fields default to null, so ArtworkData() is the empty
 * default Article uses for its icon.
 */
package content.models

data class ArtworkData(
    val artworkClass: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val url: String? = null,
    val templateUrl: String? = null,
    val bestMatchUrl: String? = null,
    val mimeType: String? = null
)
