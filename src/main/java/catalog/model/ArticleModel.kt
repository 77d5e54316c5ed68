package catalog.model

import yh.m_2

/**
 * Every field is nullable and defaults to null, so an article can start empty and be filled in;
 * nestedArticle lets one article hold another.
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
    var collectionEntries: m_2? = null,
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
    var prices: m_2? = null,
)
