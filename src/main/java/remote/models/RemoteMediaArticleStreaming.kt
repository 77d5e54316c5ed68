package remote.models

import kotlinx.serialization.Serializable

/**
 * Decoding requires all four keys; the secondary constructor makes purchasable an empty list,
 * never null.
 */
@Serializable
data class RemoteMediaArticleStreaming(
    val url: String,
    val isPreview: Boolean,
    val ticket: String,
    val purchasable: List<RemoteMediaArticlePurchasable>?,
) {
    // Creates an entry without ticket and purchase options.
    constructor(url: String, isPreview: Boolean) : this(url, isPreview, "", emptyList())

    companion object
}
