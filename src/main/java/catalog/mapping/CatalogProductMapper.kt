package catalog.mapping

import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import app.mapping.BidirectionalMapper
import kotlinx.serialization.json.JsonPrimitive
import content.models.Article
import content.models.ArtworkData
import content.models.ArtworkType
import content.models.AudioContentInfo
import content.models.ContentAttribute
import content.models.ContentItemInfo
import content.models.Genre
import content.models.Statistics
import content.models.SubscriptionPrice
import content.models.UserRating
import remote.models.RemoteArticle
import remote.models.RemoteArtworks
import remote.models.RemoteAttributes
import remote.models.RemoteAudioCollectionInfo
import remote.models.RemoteContentGenres
import remote.models.RemoteContentItemInfo
import remote.models.RemotePrice
import remote.models.RemoteStatistics
import remote.models.RemoteUserRating

/**
 * Maps between [Article] and [RemoteArticle]; artworks are mapped with [ArtworkMapper]
 * and content types with [ContentTypeMapper].
 */
class CatalogProductMapper (
    private val imageMapper: ArtworkMapper,
    private val typeMapper: ContentTypeMapper
) : BidirectionalMapper<RemoteArticle, Article> {
    /**
     * Delegates without change, so both entry points give the same result for the same
     * RemoteArticle.
     */
    override fun toDomain(dto: RemoteArticle): Article {
        return toCatalogProduct(dto = dto)
    }

    /**
     * All artworks (icon, covers, banners, screenshots, trailers) are flattened
     * into a single list on the remote side.
     */
    override fun toDto(domain: Article): RemoteArticle {
        // The flattened order is icon, covers, banners, screenshots, trailers. A missing icon is
        // replaced by a default ArtworkData, so the list always starts with one icon slot.
        // Example: no icon, two covers and one trailer give four remote artworks.
        val images = ArrayList<ArtworkData>().apply{
            add(
                domain.icon
                    ?: ArtworkData()
            )
            addAll(
                elements = domain.covers
            )
            addAll(
                elements = domain.banners
            )
            addAll(
                elements = domain.screenshots
            )
            addAll(
                elements = domain.trailers
            )
        }
        // As in CatalogItemMapper, the id is sent as a JSON string primitive. The audio and
        // content-item blocks are always created, even when the domain article has no such info;
        // in that case all their fields are null.
        return RemoteArticle(
            articleId = JsonPrimitive(domain.id),
            contentType = typeMapper.toDto(
                domain.contentType
            ),
            contentRating = domain.contentRating,
            licensorName = domain.licensorName,
            developerName = domain.developerName,
            releaseDate = domain.releaseDate,
            artistName = domain.artistName,
            artistId = domain.artistId,
            remoteAudioCollectionInfo = RemoteAudioCollectionInfo(
                volumeNumber = domain.audioContentInfo?.volumeNumber,
                trackNumber = domain.audioContentInfo?.trackNumber,
                articleId = domain.audioContentInfo?.articleId,
                bundleOnly = domain.audioContentInfo?.bundleOnly,
                name = domain.audioContentInfo?.name

            ),
            duration = domain.audioDuration,
            remoteContentItemInfo = RemoteContentItemInfo(
                id = domain.contentItemInfo?.id,
                itemTypeId = domain.contentItemInfo?.itemTypeId,
                binarySize = domain.contentItemInfo?.binarySize,
                mimeType = domain.contentItemInfo?.mimeType,
                bitrate = domain.contentItemInfo?.bitrate,
                width = domain.contentItemInfo?.width,
                height = domain.contentItemInfo?.height,
                appIdentifier = domain.contentItemInfo?.appIdentifier
            ),
            remotePrices = domain.subscriptionPrices.map {
                RemotePrice(
                    amount = it.amount,
                    currency = it.currency,
                    businessModel = it.businessModel
                )
            },
            attributes = domain.attributes.map {
                RemoteAttributes(
                    key = it.key,
                    value = it.value
                )
            },
            keywords = domain.keywords,
            genres = domain.genres.map {
                RemoteContentGenres(
                    name = it.name,
                    localizedName = it.localizedName
                )
            },
            subTitle = domain.subTitle,
            imageUrl = domain.imageUrl,
            title = domain.title,
            artworks = images.map {
                // The cast to RemoteArtworks relies on imageMapper taking its type-0 branch. That
                // branch copies class, size, URLs and MIME type, but not bestMatchUrl, which is
                // only filled in the opposite direction.
                imageMapper.toDto(
                    domain = it
                ) as RemoteArtworks
            },
            userRating = domain.userRating?.let {
                RemoteUserRating(
                    ratingAverage = it.ratingAverage,
                    ratingCount = it.ratingCount,
                    givenScore = it.givenScore
                )
            },
            description = domain.description,
            offerIds = domain.offerIds,
            statistics = domain.statistics?.let {
                RemoteStatistics(
                    popularity = it.popularity,
                    estimatedRecentCount = it.estimatedRecentCount,
                    estimatedTotalCount = it.estimatedTotalCount
                )
            },
            hasValidLicenses = domain.hasValidLicenses
        )
    }


    /**
     * Id resolution matches CatalogItemMapper: any JSON primitive yields its text, so the number 7
     * gives "7". A JsonNull or non-primitive id ends up as the text "null".
     */
    fun toCatalogProduct(dto: RemoteArticle): Article{
        // Falls back to the numeric id when no string value is present
        val id = (dto.articleId as? JsonPrimitive)?.contentOrNull
            ?: (dto.articleId as? JsonPrimitive)?.let {
                // Runs only when contentOrNull is null.
                it.longOrNull
            }.toString()
         val type = typeMapper.toDomain(
            dto = dto.contentType
        )
        // Only the first artwork whose class equals the ICON group is used, and later icon entries
        // are ignored. With no icon at all, a default RemoteArtworks is mapped instead, so the
        // domain icon is never null on this path. Example: artworks [cover A, icon B, icon C] give
        // icon B and covers [A], and C is dropped.
        val icon = dto.artworks.firstOrNull{ it.artworkClass == ArtworkType.ICON.group }
        val art = imageMapper.toDomain(
            dto = icon ?: RemoteArtworks()
            ) as ArtworkData
        // Each artwork list is a separate filter over the full remote list, so source order is
        // kept within a group. An artwork whose class matches none of the groups is left out of
        // the domain article.
        val bans = dto.artworks
            .filter{ it.artworkClass == ArtworkType.BANNER.group }
            .map {imageMapper.toDomain(
                dto = it
            ) as ArtworkData}
        val shots = dto.artworks
            .filter{ it.artworkClass == ArtworkType.SCREENSHOT.group }
            .map { imageMapper.toDomain(
                dto = it
            ) as ArtworkData}
        val coves = dto.artworks
            .filter{ it.artworkClass == ArtworkType.COVER.group }
            .map {imageMapper.toDomain(
                dto = it
            ) as ArtworkData}
        // Trailers collect two classes, TRAILER and VIDEO_GAMEPLAY, into one list. Each
        // ArtworkData still keeps its own artworkClass.
        val video = dto.artworks
            .filter { it.artworkClass == ArtworkType.TRAILER.group
                    || it.artworkClass == ArtworkType.VIDEO_GAMEPLAY.group }
            .map { imageMapper.toDomain(
                dto = it
            ) as ArtworkData}

        // AudioContentInfo and ContentItemInfo are always created, with all-null fields when the
        // remote part is absent, so articles from this mapper never hold them as null. The content
        // item's appIdentifier is the value ArtworkMapper later stores as packageIdentifier.
        return Article(
            id = id,
            title = dto.title,
            subTitle = dto.subTitle,
            contentType = type,
            contentRating = dto.contentRating,
            developerName = dto.developerName,
            releaseDate = dto.releaseDate,
            artistName = dto.artistName,
            artistId = dto.artistId,
            audioContentInfo = AudioContentInfo(
                volumeNumber = dto.remoteAudioCollectionInfo?.volumeNumber,
                trackNumber  = dto.remoteAudioCollectionInfo?.trackNumber,
                articleId  = dto.remoteAudioCollectionInfo?.articleId,
                bundleOnly = dto.remoteAudioCollectionInfo?.bundleOnly,
                name = dto.remoteAudioCollectionInfo?.name
            ),
            audioDuration = dto.duration,
            contentItemInfo = ContentItemInfo(
                id = dto.remoteContentItemInfo?.id,
                itemTypeId = dto.remoteContentItemInfo?.itemTypeId,
                binarySize = dto.remoteContentItemInfo?.binarySize,
                mimeType = dto.remoteContentItemInfo?.mimeType,
                bitrate = dto.remoteContentItemInfo?.bitrate,
                width = dto.remoteContentItemInfo?.width,
                height = dto.remoteContentItemInfo?.height,
                appIdentifier = dto.remoteContentItemInfo?.appIdentifier
            ),
            subscriptionPrices = dto.remotePrices.map {
                // Offer attributes are carried over when present and stay null when the remote
                // price has none. toDto does not write them back.
                SubscriptionPrice(
                    amount = it.amount,
                    currency = it.currency,
                    businessModel = it.businessModel,
                    offerAttributes = it.offerAttributes?.map {attr->
                        ContentAttribute(
                            key = attr.key,
                            value = attr.value
                        )
                    }
                )
            },
            attributes = dto.attributes.map {
                ContentAttribute(
                    key = it.key,
                    value = it.value
                )
            },
            icon = art,
            keywords = dto.keywords,
            screenshots = shots,
            banners = bans,
            covers = coves
            ,trailers = video,
            userRating = dto.userRating?.let {
                UserRating(
                    ratingAverage = it.ratingAverage,
                    ratingCount = it.ratingCount,
                    givenScore = it.givenScore
                )
            },
            genres = dto.genres.map {
                Genre(
                    name = it.name,
                    localizedName = it.localizedName
                )
            },
            licensorName = dto.licensorName,
            description = dto.description,
            offerIds = dto.offerIds,
            statistics = dto.statistics?.let {
                Statistics(
                    popularity = it.popularity,
                    estimatedRecentCount = it.estimatedRecentCount,
                    estimatedTotalCount = it.estimatedTotalCount
                )
            },
            imageUrl = dto.imageUrl,
            hasValidLicenses = dto.hasValidLicenses
        )
    }

}
