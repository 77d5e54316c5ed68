/*
 * Holds one catalog article as a mutable record whose fields may all be null, and which can nest
 * another article and carry collection and statistics details. Counts, durations and years are
 * kept as strings.
 */
package catalog.model

import com.google.gson.JsonArray

/**
 * Every field defaults to null, so the no-argument form gives an empty article. collectionEntries
 * and prices stay raw Gson arrays.
 */
data class ArticleModel(
    var id: String? = null,
    var title: String? = null,
    var name: String? = null,
    var contentType: String? = null,
    var description: String? = null,
    var developer: String? = null,
    var licensor: String? = null,
    var genre: String? = null,
    var nestedArticle: ArticleModel? = null,
    var collectionEntries: JsonArray? = null,
    var imageUrl: String? = null,
    var artistName: String? = null,
    var artistId: String? = null,
    var tracksCount: String? = null,
    var trackNumber: String? = null,
    var entryCount: String? = null,
    var duration: String? = null,
    var releaseYear: String? = null,
    var collectionInfo: CollectionInfo? = null,
    var statistics: Statistics? = null,
    var prices: JsonArray? = null,
    var chapterCount: String? = null,
    var releaseDate: String? = null,
    var category: String? = null,
) {
    /** An article known only by id, title and type (an audiobook's author, for instance). */
    constructor(id: String?, title: String?, type: String?) : this(id = id, title = title, contentType = type)

    /** The same values under the names most callers read. */
    val articleId: String? get() = id
    /**
     * These getters read the backing fields on each call, so a later change to contentType also
     * changes type.
     */
    val type: String? get() = contentType
}
