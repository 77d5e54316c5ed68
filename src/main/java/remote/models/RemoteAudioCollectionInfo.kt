/*
 * Carries five nullable values with null defaults (two Ints, a Long, a Boolean and a String) and
 * converts them to and from serialized form through a nested hand-written serializer. The
 * descriptor assigns indices 0 to 4 in declaration order. deserialize dispatches each key it meets
 * by that index into a local, and serialize writes the same indices, leaving out nulls unless the
 * format asks for defaults.
 */
package remote.models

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

@Serializable(RemoteAudioCollectionInfo.RemoteAudioCollectionInfoSerializer::class)
data class RemoteAudioCollectionInfo(
    val volumeNumber: Int? = null,
    val trackNumber: Int? = null,
    val articleId: Long? = null,
    val bundleOnly: Boolean? = null,
    val name: String? = null,
) {
    object RemoteAudioCollectionInfoSerializer : KSerializer<RemoteAudioCollectionInfo> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.evtetra.data.content.remote.models.RemoteAudioCollectionInfo") {
                // Element order fixes the indices used by the when branches and by the serialize
                // literals, so all three lists must change together.
                element<Int?>("volumeNumber", isOptional = true)
                element<Int?>("trackNumber", isOptional = true)
                element<Long?>("articleId", isOptional = true)
                element<Boolean?>("bundleOnly", isOptional = true)
                element<String?>("name", isOptional = true)
            }

        override fun deserialize(decoder: Decoder): RemoteAudioCollectionInfo {
            return decoder.decodeStructure(descriptor) {
                var volumeNumber: Int? = null
                var trackNumber: Int? = null
                var articleId: Long? = null
                var bundleOnly: Boolean? = null
                var name: String? = null
                // Keys may arrive in any order: input {"name":"A","trackNumber":3} yields index 4,
                // then 1, then DECODE_DONE, so volumeNumber, articleId and bundleOnly stay null.
                while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> volumeNumber = decodeNullableSerializableElement(descriptor, i, Int.serializer(), volumeNumber)
                        1 -> trackNumber = decodeNullableSerializableElement(descriptor, i, Int.serializer(), trackNumber)
                        // articleId is read with Long.serializer, so ids beyond the Int range
                        // still fit.
                        2 -> articleId = decodeNullableSerializableElement(descriptor, i, Long.serializer(), articleId)
                        // An explicit null in the input leaves bundleOnly null, which is kept
                        // distinct from false.
                        3 -> bundleOnly = decodeNullableSerializableElement(descriptor, i, Boolean.serializer(), bundleOnly)
                        4 -> name = decodeNullableSerializableElement(descriptor, i, String.serializer(), name)
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(i)
                    }
                }
                RemoteAudioCollectionInfo(
                    volumeNumber = volumeNumber,
                    trackNumber = trackNumber,
                    articleId = articleId,
                    bundleOnly = bundleOnly,
                    name = name,
                )
            }
        }

        /**
         * Non-null properties are always written. A null property is written as an explicit null
         * only when shouldEncodeElementDefault returns true for its index, as with Json
         * encodeDefaults = true, and is skipped otherwise. bundleOnly = false is non-null, so it
         * is still encoded.
         */
        override fun serialize(encoder: Encoder, value: RemoteAudioCollectionInfo) {
            encoder.encodeStructure(descriptor) {
                if (shouldEncodeElementDefault(descriptor, 0) || value.volumeNumber != null)
                    encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.volumeNumber)
                if (shouldEncodeElementDefault(descriptor, 1) || value.trackNumber != null)
                    encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.trackNumber)
                if (shouldEncodeElementDefault(descriptor, 2) || value.articleId != null)
                    encodeNullableSerializableElement(descriptor, 2, Long.serializer(), value.articleId)
                if (shouldEncodeElementDefault(descriptor, 3) || value.bundleOnly != null)
                    encodeNullableSerializableElement(descriptor, 3, Boolean.serializer(), value.bundleOnly)
                if (shouldEncodeElementDefault(descriptor, 4) || value.name != null)
                    encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.name)
            }
        }
    }
}
