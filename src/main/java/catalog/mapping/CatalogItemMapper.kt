package catalog.mapping

import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import app.mapping.BidirectionalMapper
import kotlinx.serialization.json.JsonPrimitive
import content.models.ArtworkData
import content.models.CollectionArticle
import content.models.ContentAttribute
import content.models.Genre
import content.models.Statistics
import content.models.SubscriptionPrice
import content.models.UserRating
import remote.models.RemoteAttributes
import remote.models.RemoteCollection
import remote.models.RemoteContentGenres
import remote.models.RemotePrice
import remote.models.RemoteStatistics
import remote.models.RemoteUserRating

/**
 * Maps between [CollectionArticle] and [RemoteCollection].
 *
 * Collection entries are mapped to articles with [CatalogProductMapper].
 */
class CatalogItemMapper(
    private val productMapper: CatalogProductMapper,
    private val typeMapper: ContentTypeMapper
) : BidirectionalMapper<RemoteCollection, CollectionArticle> {


    override fun toDto(domain: CollectionArticle): RemoteCollection {
        val images = ArrayList<ArtworkData>().apply {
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
        return RemoteCollection(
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
            duration = domain.audioDuration,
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
     * Id resolution: when articleId is any JSON primitive, contentOrNull returns its text, so the
     * number 42 becomes "42" and the string "abc" stays "abc". The longOrNull branch is reached
     * only for JsonNull, whose longOrNull is null, or for a value that is not a primitive. In both
     * of those cases, the trailing toString() on the null result gives the text "null" as the id.
     */
    override fun toDomain(dto: RemoteCollection): CollectionArticle {
        // Falls back to the numeric id when no string value is present
        val id = (dto.articleId as? JsonPrimitive)?.contentOrNull
            ?: (dto.articleId as? JsonPrimitive)?.let {
                // Runs only when contentOrNull is null.
                it.longOrNull
            }.toString()
        // The remote type is resolved through ContentTypeMapper, which covers every remote
        // constant, so this step has no failing case for a deserialized enum value.
        val type = typeMapper.toDomain(
            dto = dto.contentType
        )

        // Each entry becomes a full Article through the product mapper, including its artwork
        // grouping. When the remote collection has no entries list, the domain collectionEntries
        // is null, not an empty list.
        val products = dto.collectionEntries?.map {
            productMapper.toCatalogProduct(
                dto = it
            )
        }
        val attrs = dto.attributes.map {
            ContentAttribute(
                key = it.key,
                value = it.value
            )
        }
        // Unlike toDto, prices keep their offer attributes here. A null offerAttributes list stays
        // null, and each attribute becomes a ContentAttribute with the same key and value.
        val price = dto.remotePrices.map {
            SubscriptionPrice(
                amount = it.amount,
                currency = it.currency,
                businessModel = it.businessModel,
                offerAttributes = it.offerAttributes?.map {
                    ContentAttribute(
                        key = it.key,
                        value = it.value
                    )

                }
            )
        }

        return CollectionArticle(
            id = id,
            title = dto.title,
            subTitle = dto.subTitle,
            contentType = type,
            contentRating = dto.contentRating,
            developerName = dto.developerName,
            releaseDate = dto.releaseDate,
            artistName = dto.artistName,
            artistId = dto.artistId,
            audioDuration = dto.duration,
            collectionEntries = products,
            subscriptionPrices = price,
            attributes = attrs,
            keywords = dto.keywords,
            userRating = dto.userRating?.let {
                // The rating is copied only when present, so a missing remote rating leaves the
                // domain userRating null. Statistics below follow the same rule.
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
