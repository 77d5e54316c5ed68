/*
 * Converts a content item description of eight optional nullable numbers and strings with a
 * hand-written serializer. deserialize loops over the element indices the decoder reports and
 * stores each value in a nullable local, then builds the data class once DECODE_DONE arrives, so
 * any key never seen stays null. serialize writes the properties in descriptor order but leaves
 * out nulls unless the format encodes defaults. An object with only a few fields set therefore
 * produces compact output that decodes back equal.
 */
package remote.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable(with = RemoteContentItemInfo.Serializer::class)
data class RemoteContentItemInfo(
    val id: Long? = null,
    val itemTypeId: Int? = null,
    val binarySize: Int? = null,
    val mimeType: String? = null,
    val bitrate: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val appIdentifier: String? = null,
) {
    @OptIn(ExperimentalSerializationApi::class)
    companion object Serializer : KSerializer<RemoteContentItemInfo> {
        /**
         * Elements are numbered 0 to 7 by this declaration order, and each index is hard-coded
         * again in the when branches and the encode calls. Inserting an element means shifting
         * every later index in both places.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.evtetra.data.content.remote.models.RemoteContentItemInfo") {
                // id is the only Long, so index 0 uses Long.serializer while the other numeric
                // elements use Int.serializer.
                element<Long?>("id", isOptional = true)
                element<Int?>("itemTypeId", isOptional = true)
                // binarySize is an Int, so with Json a size above 2147483647 makes the decode fail
                // instead of being truncated.
                element<Int?>("binarySize", isOptional = true)
                element<String?>("mimeType", isOptional = true)
                element<Int?>("bitrate", isOptional = true)
                element<Int?>("width", isOptional = true)
                element<Int?>("height", isOptional = true)
                element<String?>("appIdentifier", isOptional = true)
            }

        override fun deserialize(decoder: Decoder): RemoteContentItemInfo = decoder.decodeStructure(descriptor) {
            var id: Long? = null
            var itemTypeId: Int? = null
            var binarySize: Int? = null
            var mimeType: String? = null
            var bitrate: Int? = null
            var width: Int? = null
            var height: Int? = null
            var appIdentifier: String? = null
            loop@while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    // If a key repeats, the earlier value is passed as the previous value and the
                    // last occurrence is the one stored.
                    0 -> id = decodeNullableSerializableElement(descriptor, 0, Long.serializer(), id)
                    1 -> itemTypeId = decodeNullableSerializableElement(descriptor, 1, Int.serializer(), itemTypeId)
                    2 -> binarySize =
                        decodeNullableSerializableElement(descriptor, 2, Int.serializer(), binarySize)
                    3 -> mimeType = decodeNullableSerializableElement(descriptor, 3, String.serializer(), mimeType)
                    4 -> bitrate = decodeNullableSerializableElement(descriptor, 4, Int.serializer(), bitrate)
                    5 -> width = decodeNullableSerializableElement(descriptor, 5, Int.serializer(), width)
                    6 -> height = decodeNullableSerializableElement(descriptor, 6, Int.serializer(), height)
                    7 -> appIdentifier =
                        decodeNullableSerializableElement(descriptor, 7, String.serializer(), appIdentifier)
                    // DECODE_DONE ends the loop once the decoder has no more elements, while an
                    // index outside 0..7 throws instead of being skipped.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            return@decodeStructure RemoteContentItemInfo(
                id = id,
                itemTypeId = itemTypeId,
                binarySize = binarySize,
                mimeType = mimeType,
                bitrate = bitrate,
                width = width,
                height = height,
                appIdentifier = appIdentifier,
            )
        }

        override fun serialize(encoder: Encoder, value: RemoteContentItemInfo) = encoder.encodeStructure(descriptor) {
            // For example, with default Json, RemoteContentItemInfo(id = 5, width = 640, height =
            // 360) encodes as {"id":5,"width":640,"height":360}. The five null properties are
            // omitted and come back as null when decoded.
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
                encodeNullableSerializableElement(descriptor, 0, Long.serializer(), value.id)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.itemTypeId != null) {
                encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.itemTypeId)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.binarySize != null) {
                encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.binarySize)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.mimeType != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.mimeType)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.bitrate != null) {
                encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.bitrate)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.width != null) {
                encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.width)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.height != null) {
                encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.height)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.appIdentifier != null) {
                encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.appIdentifier)
            }
        }
    }
}
