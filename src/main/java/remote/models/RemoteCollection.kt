/*
 * Describes one content record as decoded from remote JSON with kotlinx.serialization. Every
 * property except contentType has a default, so a payload missing any other key still decodes,
 * getting null, an empty list or a fresh RemoteContentItemInfo, while a missing contentType fails
 * decoding. The id is kept as a raw JsonElement, so numeric and string ids both parse.
 */
package remote.models

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.evtetra.data.content.remote.models.RemoteCollection")
data class RemoteCollection(
    @SerialName("id")
    val articleId: JsonElement? = null,

    val contentType: RemoteContentType,

    val contentRating: Int? = null,

    val licensorName: String? = null,

    val developerName: String? = null,

    val releaseDate: String? = null,

    val artistName: String? = null,

    val artistId: Int? = null,

    // Also accepted from JSON under the key "entries"
    @JsonNames("collectionEntries", "entries")
    val collectionEntries: List<RemoteArticle>? = emptyList(),

    val duration: Int? = null,

    @SerialName("item")
    val remoteContentItemInfo: RemoteContentItemInfo? = RemoteContentItemInfo(),

    @SerialName("prices")
    val remotePrices: List<RemotePrice> = emptyList(),

    val attributes: List<RemoteAttributes> = emptyList(),

    val keywords: List<String> = emptyList(),

    val genres: List<RemoteContentGenres> = emptyList(),

    val subTitle: String? = null,

    val imageUrl: String? = null,

    val title: String? = null,

    @SerialName("additionalArtworks")
    val artworks: List<RemoteArtworks> = emptyList(),

    val userRating: RemoteUserRating? = null,

    val description: String? = null,

    val offerIds: List<Int> = ArrayList(),

    val statistics: RemoteStatistics? = null,
    val hasValidLicenses: Boolean? = null
)
