/*
 * Holds one piece of catalog content as an immutable data class. Only id and contentType are
 * required; every other property has a default, so callers can build partial records from whatever
 * fields a source provides. Nested models carry artwork, ratings, prices and attributes, nullable
 * fields use null for unknown values, and list fields default to empty.
 */
package content.models

/**
 * Equality and copy() cover every constructor property, so two Articles are equal only when all
 * fields match, lists included; copy(contentType = ...) keeps the existing state rather than
 * deriving it again.
 */
data class Article(
    val id: String,
    val title: String? = null,
    val subTitle: String? = null,
    val contentType: ContentType,
    val contentRating: Int? = null,
    val developerName: String? = null,
    val releaseDate: String? = null,
    val artistName: String? = null,
    val artistId: Int? = null,

    val articleDownloadId: Long = -1,

    /** Default state depends on whether the content is a game */
    val state: Bitmask = if (contentType == ContentType.Game) {
        /**
         * This default can read contentType only because contentType is declared earlier in the
         * parameter list; a Game built without an explicit state starts as Bit8.
         */
        Bitmask.Bit8
    } else {
        // Every content type other than Game defaults to Bit64.
        Bitmask.Bit64
    },

    val audioContentInfo: AudioContentInfo? = AudioContentInfo(),
    val audioDuration: Int? = null,

    val contentItemInfo: ContentItemInfo? = ContentItemInfo(),

    val subscriptionPrices: List<SubscriptionPrice> = emptyList(),

    val attributes: List<ContentAttribute> = emptyList(),
    val keywords: List<String> = emptyList(),

    val icon: ArtworkData? = ArtworkData(),
    val screenshots: List<ArtworkData> = emptyList(),
    val banners: List<ArtworkData> = emptyList(),
    val covers: List<ArtworkData> = emptyList(),
    val trailers: List<ArtworkData> = emptyList(),

    val userRating: UserRating? = null,
    val genres: List<Genre> = emptyList(),
    val licensorName: String? = null,
    val description: String? = null,
    val offerIds: List<Int> = mutableListOf(),
    val statistics: Statistics? = null,
    val imageUrl: String? = null,

    val hasValidLicenses: Boolean? = null,
    val accessType: model.AccessType? = null,
    val accessDuration: Long? = null,
    val backgroundArtworkUrl: String? = null,
    val iconUrl: String? = null,
    val marketingUrl: String? = null,
)
