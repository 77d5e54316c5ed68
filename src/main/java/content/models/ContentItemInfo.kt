/*
 * Plain holder for an item's id, type, size, media format, dimensions and currency, with every
 * field defaulting to null.
 */
package content.models

data class ContentItemInfo(
    val id: Long? = null,
    val itemTypeId: Int? = null,
    val binarySize: Int? = null,
    val mimeType: String? = null,
    val bitrate: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val appIdentifier: String? = null,
    val currency: String? = null,
)
