/*
 * Holds a pair of nullable strings with null defaults and serializes it through the nested
 * hand-written serializer, whose descriptor fixes key at index 0 and value at index 1.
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

@Serializable(RemoteAttributes.RemoteAttributesSerializer::class)
data class RemoteAttributes(
    val key: String? = null,
    val value: String? = null,
) {
    object RemoteAttributesSerializer : KSerializer<RemoteAttributes> {
        /**
         * Both elements are marked optional, which tells the format that either key may be absent;
         * deserialize then leaves an absent key null.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.evtetra.data.content.remote.models.RemoteAttributes") {
                element<String?>("key", isOptional = true)
                element<String?>("value", isOptional = true)
            }

        override fun deserialize(decoder: Decoder): RemoteAttributes {
            return decoder.decodeStructure(descriptor) {
                var key: String? = null
                var value: String? = null
                // Keys are read in input order until DECODE_DONE. A missing key stays null, and a
                // repeated key is reassigned, so its last value wins.
                while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> key = decodeNullableSerializableElement(descriptor, i, String.serializer(), key)
                        1 -> value = decodeNullableSerializableElement(descriptor, i, String.serializer(), value)
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(i)
                    }
                }
                RemoteAttributes(key = key, value = value)
            }
        }

        /**
         * Example: RemoteAttributes(key = "lang", value = null) encodes as {"key":"lang"} under
         * default Json, because the null value equals its default; with encodeDefaults = true it
         * becomes {"key":"lang","value":null}.
         */
        override fun serialize(encoder: Encoder, value: RemoteAttributes) {
            encoder.encodeStructure(descriptor) {
                if (shouldEncodeElementDefault(descriptor, 0) || value.key != null)
                    encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.key)
                if (shouldEncodeElementDefault(descriptor, 1) || value.value != null)
                    encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.value)
            }
        }
    }
}
