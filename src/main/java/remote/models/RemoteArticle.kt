/*
 * Models one remote content article and turns it to and from a format such as JSON with a
 * hand-written kotlinx.serialization serializer. The descriptor fixes 24 elements at positions 0
 * to 23. Serialize and deserialize address elements by those positions, and deserialize passes
 * values to the constructor in that same order, so all three must change together. Encoding always
 * writes contentType, and writes any other element only when the format asks for defaults or the
 * value differs from its constructor default. Decoding gathers elements into locals in input
 * order, then builds the object, requiring contentType and filling defaults for absent elements.
 */
package remote.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonElement

@Serializable(with = RemoteArticle.RemoteArticleSerializer::class)
data class RemoteArticle(
    @SerialName("id") val articleId: JsonElement? = null,
    val contentType: RemoteContentType,
    val contentRating: Int? = null,
    val licensorName: String? = null,
    val developerName: String? = null,
    val releaseDate: String? = null,
    val artistName: String? = null,
    val artistId: Int? = null,

    //Audio
    @SerialName("collectionInfo") val remoteAudioCollectionInfo: RemoteAudioCollectionInfo? = RemoteAudioCollectionInfo(),

    val duration: Int? = null,

    @SerialName("item") val remoteContentItemInfo: RemoteContentItemInfo? = RemoteContentItemInfo(),
    @SerialName("prices") val remotePrices: List<RemotePrice> = listOf(),
    val attributes: List<RemoteAttributes> = listOf(),
    val keywords: List<String> = listOf(),
    val genres: List<RemoteContentGenres> = listOf(),

    val subTitle: String? = null,
    val imageUrl: String? = null,

    val title: String? = null,
    @SerialName("additionalArtworks") val artworks: List<RemoteArtworks> = listOf(),
    val userRating: RemoteUserRating? = null,
    val description: String? = null,

    val offerIds: List<Int> = arrayListOf(),
    val statistics: RemoteStatistics? = null,
    val hasValidLicenses: Boolean? = null
) {

    // custom serializer implementation
    object RemoteArticleSerializer : KSerializer<RemoteArticle> {
        /**
         * Element order here defines the indices: id is 0, contentType is 1, and so on up to
         * hasValidLicenses at 23. A new property must be appended here, given the next index in
         * serialize and in the decode loop, and placed at the matching constructor position. This
         * serial name is also what the MissingFieldException for a missing contentType reports.
         */
        override val descriptor = buildClassSerialDescriptor("com.evtetra.data.content.remote.models.RemoteArticle") {
            // Declared as JsonElement, the id can hold any JSON value, such as a number, a string
            // or an object, and is kept as a JSON tree rather than converted to a Kotlin type.
            element("id", JsonElement.serializer().nullable.descriptor, isOptional = true)
            // The only element without isOptional, which matches deserialize throwing when it is
            // absent.
            element("contentType", RemoteContentType.serializer().descriptor)
            element("contentRating", Int.serializer().nullable.descriptor, isOptional = true)
            element("licensorName", String.serializer().nullable.descriptor, isOptional = true)
            element("developerName", String.serializer().nullable.descriptor, isOptional = true)
            element("releaseDate", String.serializer().nullable.descriptor, isOptional = true)
            element("artistName", String.serializer().nullable.descriptor, isOptional = true)
            element("artistId", Int.serializer().nullable.descriptor, isOptional = true)

            //Audio
            element("collectionInfo", RemoteAudioCollectionInfo.serializer().nullable.descriptor, isOptional = true)

            element("duration", Int.serializer().nullable.descriptor, isOptional = true)

            // Read into remoteContentItemInfo; as with collectionInfo, an explicit null is kept
            // while an absent key yields a default instance.
            element("item", RemoteContentItemInfo.serializer().nullable.descriptor, isOptional = true)
            // The list elements use non-nullable descriptors, so a decoded list is never null; a
            // list whose key is absent is replaced with an empty list when the object is built.
            element("prices", ListSerializer(RemotePrice.serializer()).descriptor, isOptional = true)
            element("attributes", ListSerializer(RemoteAttributes.serializer()).descriptor, isOptional = true)
            element("keywords", ListSerializer(String.serializer()).descriptor, isOptional = true)
            element("genres", ListSerializer(RemoteContentGenres.serializer()).descriptor, isOptional = true)

            element("subTitle", String.serializer().nullable.descriptor, isOptional = true)
            element("imageUrl", String.serializer().nullable.descriptor, isOptional = true)

            element("title", String.serializer().nullable.descriptor, isOptional = true)
            // The key additionalArtworks fills the artworks property, and serialize writes
            // artworks back under the same key.
            element("additionalArtworks", ListSerializer(RemoteArtworks.serializer()).descriptor, isOptional = true)
            element("userRating", RemoteUserRating.serializer().nullable.descriptor, isOptional = true)
            element("description", String.serializer().nullable.descriptor, isOptional = true)
            element("offerIds", ListSerializer(Int.serializer()).descriptor, isOptional = true)
            element("statistics", RemoteStatistics.serializer().nullable.descriptor, isOptional = true)
            // With Boolean? the licence state can stay unknown: an absent key and an explicit null
            // both decode to null.
            element("hasValidLicenses", Boolean.serializer().nullable.descriptor, isOptional = true)
        }

        /**
         * Each optional element is guarded by shouldEncodeElementDefault, which is true when the
         * format is configured to encode defaults (encodeDefaults in Json), or by a check that the
         * value differs from the constructor default. Example: with defaults off, an article whose
         * artistName is null and whose keywords are empty produces neither key; with defaults on,
         * it writes "artistName": null and "keywords": [].
         */
        override fun serialize(encoder: Encoder, value: RemoteArticle) = encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.articleId != null) {
                encodeNullableSerializableElement(descriptor, 0, JsonElement.serializer(), value.articleId)
            }
            // contentType has no default, so it is written unconditionally.
            encodeSerializableElement(descriptor, 1, RemoteContentType.serializer(), value.contentType)
            if (shouldEncodeElementDefault(descriptor, 2)|| value.contentRating != null) {
                encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.contentRating)
            }
            if (shouldEncodeElementDefault(descriptor, 3)|| value.licensorName != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.licensorName)
            }
            if (shouldEncodeElementDefault(descriptor, 4)|| value.developerName != null) {
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.developerName)
            }
            if (shouldEncodeElementDefault(descriptor, 5)|| value.releaseDate != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.releaseDate)
            }
            if (shouldEncodeElementDefault(descriptor, 6)|| value.artistName != null) {
                encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.artistName)
            }
            if (shouldEncodeElementDefault(descriptor, 7)|| value.artistId != null) {
                encodeNullableSerializableElement(descriptor, 7, Int.serializer(), value.artistId)
            }

            //Audio
            if (shouldEncodeElementDefault(descriptor, 8)|| value.remoteAudioCollectionInfo != RemoteAudioCollectionInfo()) {
                // The enclosing guard compares against a freshly built RemoteAudioCollectionInfo
                // using its equals. A value equal to that default is omitted, while a null
                // property differs from the default and is written as an explicit null.
                encodeNullableSerializableElement(descriptor, 8, RemoteAudioCollectionInfo.serializer(), value.remoteAudioCollectionInfo)
            }
            if (shouldEncodeElementDefault(descriptor, 9)|| value.duration != null) {
                encodeNullableSerializableElement(descriptor, 9, Int.serializer(), value.duration)
            }

            // Same rule as collectionInfo: an instance equal to RemoteContentItemInfo() is
            // skipped, and null is written as null.
            if (shouldEncodeElementDefault(descriptor, 10)|| value.remoteContentItemInfo != RemoteContentItemInfo()) {
                encodeNullableSerializableElement(descriptor, 10, RemoteContentItemInfo.serializer(), value.remoteContentItemInfo)
            }
            // List equality compares contents, so any empty list counts as the default and is
            // skipped, whatever list class holds it. The same holds for the other list checks,
            // including offerIds compared with arrayListOf().
            if (shouldEncodeElementDefault(descriptor, 11)|| value.remotePrices != emptyList<RemotePrice>()) {
                encodeSerializableElement(descriptor, 11, ListSerializer(RemotePrice.serializer()), value.remotePrices)
            }
            if (shouldEncodeElementDefault(descriptor, 12)|| value.attributes != emptyList<RemoteAttributes>()) {
                encodeSerializableElement(descriptor, 12, ListSerializer(RemoteAttributes.serializer()), value.attributes)
            }
            if (shouldEncodeElementDefault(descriptor, 13)|| value.keywords != emptyList<String>()) {
                encodeSerializableElement(descriptor, 13, ListSerializer(String.serializer()), value.keywords)
            }
            if (shouldEncodeElementDefault(descriptor, 14)|| value.genres != emptyList<RemoteContentGenres>()) {
                encodeSerializableElement(descriptor, 14, ListSerializer(RemoteContentGenres.serializer()), value.genres)
            }
            if (shouldEncodeElementDefault(descriptor, 15)|| value.subTitle != null) {
                encodeNullableSerializableElement(descriptor, 15, String.serializer(), value.subTitle)
            }
            if (shouldEncodeElementDefault(descriptor, 16)|| value.imageUrl != null) {
                encodeNullableSerializableElement(descriptor, 16, String.serializer(), value.imageUrl)
            }
            if (shouldEncodeElementDefault(descriptor, 17)|| value.title != null) {
                encodeNullableSerializableElement(descriptor, 17, String.serializer(), value.title)
            }
            if (shouldEncodeElementDefault(descriptor, 18)|| value.artworks != listOf<RemoteArtworks>()) {
                encodeSerializableElement(descriptor, 18, ListSerializer(RemoteArtworks.serializer()), value.artworks)
            }
            if (shouldEncodeElementDefault(descriptor, 19)|| value.userRating != null) {
                encodeNullableSerializableElement(descriptor, 19, RemoteUserRating.serializer(), value.userRating)
            }
            if (shouldEncodeElementDefault(descriptor, 20)|| value.description != null) {
                encodeNullableSerializableElement(descriptor, 20, String.serializer(), value.description)
            }
            if (shouldEncodeElementDefault(descriptor, 21)|| value.offerIds != arrayListOf<Int>()) {
                encodeSerializableElement(descriptor, 21, ListSerializer(Int.serializer()), value.offerIds)
            }
            if (shouldEncodeElementDefault(descriptor, 22)|| value.statistics != null) {
                encodeNullableSerializableElement(descriptor, 22, RemoteStatistics.serializer(), value.statistics)
            }
            if (shouldEncodeElementDefault(descriptor, 23)|| value.hasValidLicenses != null) {
                encodeNullableSerializableElement(descriptor, 23, Boolean.serializer(), value.hasValidLicenses)
            }
        }

        /**
         * Every local starts as null, meaning not yet seen. For the nullable scalars that is also
         * the final default, so they need no extra tracking.
         */
        override fun deserialize(decoder: Decoder): RemoteArticle = decoder.decodeStructure(descriptor) {
            var articleId: JsonElement? = null
            var contentType: RemoteContentType? = null
            var contentRating: Int? = null
            var licensorName: String? = null
            var developerName: String? = null
            var releaseDate: String? = null
            var artistName: String? = null
            var artistId: Int? = null
            var remoteAudioCollectionInfo: RemoteAudioCollectionInfo? = null
            var duration: Int? = null
            var remoteContentItemInfo: RemoteContentItemInfo? = null
            var remotePrices: List<RemotePrice>? = null
            var attributes: List<RemoteAttributes>? = null
            var keywords: List<String>? = null
            var genres: List<RemoteContentGenres>? = null
            var subTitle: String? = null
            var imageUrl: String? = null
            var title: String? = null
            var artworks: List<RemoteArtworks>? = null
            var userRating: RemoteUserRating? = null
            var description: String? = null
            var offerIds: List<Int>? = null
            var statistics: RemoteStatistics? = null
            var hasValidLicenses: Boolean? = null

            // an explicit null is kept for these two; only a missing element takes the default
            var remoteAudioCollectionInfoSeen = false
            var remoteContentItemInfoSeen = false

            // Indices arrive in the order the input lists its keys, not in descriptor order, so
            // each branch only stores its value and all defaults are settled after the loop.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    // The current local is handed over as the previous value; on a first
                    // occurrence it is null.
                    0 -> articleId = decodeNullableSerializableElement(descriptor, 0, JsonElement.serializer(), articleId)
                    // Left null when the key is absent; the constructor call below turns that into
                    // a MissingFieldException.
                    1 -> contentType = decodeSerializableElement(descriptor, 1, RemoteContentType.serializer(), contentType)
                    2 -> contentRating = decodeNullableSerializableElement(descriptor, 2, Int.serializer(), contentRating)
                    3 -> licensorName = decodeNullableSerializableElement(descriptor, 3, String.serializer(), licensorName)
                    4 -> developerName = decodeNullableSerializableElement(descriptor, 4, String.serializer(), developerName)
                    5 -> releaseDate = decodeNullableSerializableElement(descriptor, 5, String.serializer(), releaseDate)
                    6 -> artistName = decodeNullableSerializableElement(descriptor, 6, String.serializer(), artistName)
                    7 -> artistId = decodeNullableSerializableElement(descriptor, 7, Int.serializer(), artistId)
                    //Audio
                    8 -> {
                        // Example: {"collectionInfo": null} decodes to null here and sets the
                        // flag, so the property ends up null. With no collectionInfo key, the flag
                        // stays false and the built object gets RemoteAudioCollectionInfo().
                        remoteAudioCollectionInfo = decodeNullableSerializableElement(
                            descriptor,
                            8,
                            RemoteAudioCollectionInfo.serializer(),
                            remoteAudioCollectionInfo
                        )
                        remoteAudioCollectionInfoSeen = true
                    }
                    9 -> duration = decodeNullableSerializableElement(descriptor, 9, Int.serializer(), duration)

                    10 -> {
                        remoteContentItemInfo = decodeNullableSerializableElement(
                            descriptor,
                            10,
                            RemoteContentItemInfo.serializer(),
                            remoteContentItemInfo
                        )
                        remoteContentItemInfoSeen = true
                    }
                    // A list local stays null only when its key never appears, and is then
                    // replaced by an empty list.
                    11 -> remotePrices = decodeSerializableElement(
                        descriptor,
                        11,
                        ListSerializer(RemotePrice.serializer()),
                        remotePrices
                    )
                    12 -> attributes = decodeSerializableElement(
                        descriptor,
                        12,
                        ListSerializer(RemoteAttributes.serializer()),
                        attributes
                    )
                    13 -> keywords = decodeSerializableElement(descriptor, 13, ListSerializer(String.serializer()), keywords)
                    14 -> genres = decodeSerializableElement(descriptor, 14, ListSerializer(RemoteContentGenres.serializer()), genres)
                    15 -> subTitle = decodeNullableSerializableElement(descriptor, 15, String.serializer(), subTitle)
                    16 -> imageUrl = decodeNullableSerializableElement(descriptor, 16, String.serializer(), imageUrl)
                    17 -> title = decodeNullableSerializableElement(descriptor, 17, String.serializer(), title)
                    18 -> artworks = decodeSerializableElement(descriptor, 18, ListSerializer(RemoteArtworks.serializer()), artworks)
                    19 -> userRating = decodeNullableSerializableElement(descriptor, 19, RemoteUserRating.serializer(), userRating)
                    20 -> description = decodeNullableSerializableElement(descriptor, 20, String.serializer(), description)
                    21 -> offerIds = decodeSerializableElement(descriptor, 21, ListSerializer(Int.serializer()), offerIds)
                    22 -> statistics = decodeNullableSerializableElement(descriptor, 22, RemoteStatistics.serializer(), statistics)
                    23 -> hasValidLicenses = decodeNullableSerializableElement(descriptor, 23, Boolean.serializer(), hasValidLicenses)
                    // DECODE_DONE marks the end of the structure, and break here leaves the while
                    // loop, not just the when. Any other index outside 0 to 23 reaches the else
                    // branch and throws SerializationException.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("Unknown index $index")
                }
            }

            // Arguments are positional and must follow the constructor's parameter order. A
            // missing contentType throws MissingFieldException naming contentType and the
            // descriptor's serial name. Nullable scalars pass through as they are because their
            // defaults are null. Each list falls back to an empty list, and offerIds falls back to
            // an ArrayList, as in its property default.
            RemoteArticle(
                articleId,
                contentType ?: throw MissingFieldException("contentType", descriptor.serialName),
                contentRating, licensorName, developerName, releaseDate, artistName, artistId,
                //Audio
                if (remoteAudioCollectionInfoSeen) remoteAudioCollectionInfo else RemoteAudioCollectionInfo(),
                duration,

                if (remoteContentItemInfoSeen) remoteContentItemInfo else RemoteContentItemInfo(),

                remotePrices ?: listOf(),
                attributes ?: listOf(),
                keywords ?: listOf(),
                genres ?: listOf(),
                subTitle,
                imageUrl,
                title,
                artworks ?: listOf(),
                userRating,
                description,
                offerIds ?: arrayListOf(),
                statistics,
                hasValidLicenses

            )
        }
    }
}
