/*
 * Holds one entry's metadata without serialization support, and derives several defaults from
 * earlier parameters. The state bitmask is chosen from contentType. An omitted screenshots list
 * becomes empty, and it then fills banners, covers and trailers in turn unless those are passed.
 * Fields without defaults must be given at construction, even when they are nullable.
 */
package content.models

/**
 * TODO SERIALIZE
 */
data class CollectionArticle(
    val id: String,
    val title: String?,
    val subTitle: String?,
    val contentType: ContentType,
    val contentRating: Int?,
    val developerName: String?,
    val releaseDate: String?,
    val artistName: String?,
    val artistId: Int?,
    val articleDownloadId: Long = -1L,
    val state: Bitmask = when (contentType) {
        /**
         * Only Game gets Bit8; every other type, CloudGame and OnlineGame included, gets Bit64.
         */
        ContentType.Game -> Bitmask.Bit8
        else -> Bitmask.Bit64
    },
    val audioContentInfo: AudioContentInfo? = AudioContentInfo(),
    val audioDuration: Int?,
    val collectionEntries: List<Article>?,
    val subscriptionPrices: List<SubscriptionPrice>,
    val attributes: List<ContentAttribute>,
    val keywords: List<String>,
    val icon: ArtworkData? = ArtworkData(),
    val screenshots: List<ArtworkData> = emptyList(),
    val banners: List<ArtworkData> = screenshots,
    val covers: List<ArtworkData> = banners,
    val trailers: List<ArtworkData> = covers,
    val userRating: UserRating?,
    val genres: List<Genre>,
    val licensorName: String?,
    val description: String?,
    val offerIds: List<Int>,
    val statistics: Statistics?,
    val imageUrl: String?,
    val hasValidLicenses: Boolean?,
)
