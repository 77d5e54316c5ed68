/*
 * Carries eight nullable values, each defaulting to null, and converts them to and from any
 * kotlinx.serialization format through a hand-written serializer. The descriptor fixes an index
 * for each property. deserialize reads keys in the order the input gives them and routes each one
 * by index into a local variable. serialize writes the same indices back and leaves out null
 * properties unless the format asks for default values.
 */
package remote.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable(RemoteArtworks.RemoteArtworksSerializer::class)
data class RemoteArtworks(
    val artworkClass: String? = null,
    val group: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val url: String? = null,
    val templateUrl: String? = null,
    val bestMatchUrl: String? = null,
    val mimeType: String? = null,
) {
    object RemoteArtworksSerializer : KSerializer<RemoteArtworks> {
        /**
         * Each element's index is its position among the element calls, 0 to 7. The when branches
         * in deserialize and the index literals in serialize rely on this order, so adding or
         * moving an element means updating all three together.
         */
        override val descriptor = buildClassSerialDescriptor("com.evtetra.data.content.remote.models.RemoteArtworks") {
            element<String?>("artworkClass", isOptional = true)
            element<String?>("group", isOptional = true)
            element<Int?>("width", isOptional = true)
            element<Int?>("height", isOptional = true)
            element<String?>("url", isOptional = true)
            element<String?>("templateUrl", isOptional = true)
            element<String?>("bestMatchUrl", isOptional = true)
            element<String?>("mimeType", isOptional = true)
        }

        override fun deserialize(decoder: Decoder): RemoteArtworks {
            return decoder.decodeStructure(descriptor) {
                // Every local starts as null, so a key missing from the input leaves its property
                // at the constructor default.
                var artworkClass: String? = null
                var group: String? = null
                var width: Int? = null
                var height: Int? = null
                var url: String? = null
                var templateUrl: String? = null
                var bestMatchUrl: String? = null
                var mimeType: String? = null

                // decodeElementIndex returns the index of the next key present in the input, and
                // DECODE_DONE once none remain; for example, input {"width":640,"url":"u"} yields
                // 2, then 4, then DONE.
                while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        // The assignment replaces the local, so a key repeated in the input keeps
                        // its last decoded value, and an explicit null in the input gives null.
                        0 -> artworkClass = decodeNullableSerializableElement(descriptor, i, String.serializer(), artworkClass)
                        1 -> group = decodeNullableSerializableElement(descriptor, i, String.serializer(), group)
                        2 -> width = decodeNullableSerializableElement(descriptor, i, Int.serializer(), width)
                        3 -> height = decodeNullableSerializableElement(descriptor, i, Int.serializer(), height)
                        4 -> url = decodeNullableSerializableElement(descriptor, i, String.serializer(), url)
                        5 -> templateUrl = decodeNullableSerializableElement(descriptor, i, String.serializer(), templateUrl)
                        6 -> bestMatchUrl = decodeNullableSerializableElement(descriptor, i, String.serializer(), bestMatchUrl)
                        7 -> mimeType = decodeNullableSerializableElement(descriptor, i, String.serializer(), mimeType)
                        // DECODE_DONE ends the loop; any index outside 0 to 7 reaches the else
                        // branch below and throws.
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(i)
                    }
                }

                RemoteArtworks(
                    artworkClass = artworkClass,
                    group = group,
                    width = width,
                    height = height,
                    url = url,
                    templateUrl = templateUrl,
                    bestMatchUrl = bestMatchUrl,
                    mimeType = mimeType,
                )
            }
        }

        /**
         * A property is written when it is non-null, or when shouldEncodeElementDefault is true
         * for its index. Every default is null, so width = 640 with everything else null encodes
         * as {"width":640} under default Json, while encodeDefaults = true writes all eight keys,
         * the rest as null.
         */
        override fun serialize(encoder: Encoder, value: RemoteArtworks) {
            encoder.encodeStructure(descriptor) {
                if (shouldEncodeElementDefault(descriptor, 0) || value.artworkClass != null)
                    encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.artworkClass)
                if (shouldEncodeElementDefault(descriptor, 1) || value.group != null)
                    encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.group)
                if (shouldEncodeElementDefault(descriptor, 2) || value.width != null)
                    encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.width)
                if (shouldEncodeElementDefault(descriptor, 3) || value.height != null)
                    encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.height)
                if (shouldEncodeElementDefault(descriptor, 4) || value.url != null)
                    encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.url)
                if (shouldEncodeElementDefault(descriptor, 5) || value.templateUrl != null)
                    encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.templateUrl)
                if (shouldEncodeElementDefault(descriptor, 6) || value.bestMatchUrl != null)
                    encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.bestMatchUrl)
                if (shouldEncodeElementDefault(descriptor, 7) || value.mimeType != null)
                    encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.mimeType)
            }
        }
    }
}
