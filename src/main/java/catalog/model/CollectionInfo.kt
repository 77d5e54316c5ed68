/*
 * Records an article's place in a collection: id, name, track, volume and bundle-only flag, each
 * optional.
 */
package catalog.model

data class CollectionInfo(
    var articleId: String? = null,
    var name: String? = null,
    var trackNumber: Int? = null,
    var volumeNumber: Int? = null,
    var bundleOnly: Boolean? = null
)
