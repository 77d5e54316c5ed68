/*
 * Maps a consume option record of five optional nullable fields to and from the wire with a
 * hand-written serializer. Every descriptor element is optional, so deserialize starts each local
 * at null, fills only the keys the decoder reports, and builds the instance from what it saw.
 * serialize mirrors this by skipping null fields unless the format asks for defaults, so an absent
 * key and a null value mean the same thing across a round trip.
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

@Serializable(with = RemoteConsumeOption.Serializer::class)
data class RemoteConsumeOption(
    val type: String? = null,
    val businessModel: String? = null,
    val description: String? = null,
    val purchaseIdentifier: String? = null,
    val subscriptionTypeId: Int? = null,
) {
    @OptIn(ExperimentalSerializationApi::class)
    companion object Serializer : KSerializer<RemoteConsumeOption> {
        /**
         * This declaration order fixes indices 0 to 4, which deserialize and serialize repeat
         * literally. Reordering these lines without renumbering both would send values into the
         * wrong properties.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.evtetra.data.content.remote.models.RemoteConsumeOption") {
                element<String?>("type", isOptional = true)
                element<String?>("businessModel", isOptional = true)
                element<String?>("description", isOptional = true)
                element<String?>("purchaseIdentifier", isOptional = true)
                element<Int?>("subscriptionTypeId", isOptional = true)
            }

        override fun deserialize(decoder: Decoder): RemoteConsumeOption = decoder.decodeStructure(descriptor) {
            var type: String? = null
            var businessModel: String? = null
            var description: String? = null
            var purchaseIdentifier: String? = null
            var subscriptionTypeId: Int? = null
            loop@while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    // Nullable decoding accepts an explicit null, so {"type": null} and a missing
                    // "type" both end up as null.
                    0 -> type = decodeNullableSerializableElement(descriptor, 0, String.serializer(), type)
                    1 -> businessModel =
                        decodeNullableSerializableElement(descriptor, 1, String.serializer(), businessModel)
                    2 -> description =
                        decodeNullableSerializableElement(descriptor, 2, String.serializer(), description)
                    3 -> purchaseIdentifier =
                        decodeNullableSerializableElement(descriptor, 3, String.serializer(), purchaseIdentifier)
                    // With Json, a number outside the Int range, such as 3000000000, makes the
                    // whole object fail to decode.
                    4 -> subscriptionTypeId =
                        decodeNullableSerializableElement(descriptor, 4, Int.serializer(), subscriptionTypeId)
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            return@decodeStructure RemoteConsumeOption(
                type = type,
                businessModel = businessModel,
                description = description,
                purchaseIdentifier = purchaseIdentifier,
                subscriptionTypeId = subscriptionTypeId,
            )
        }

        override fun serialize(encoder: Encoder, value: RemoteConsumeOption) = encoder.encodeStructure(descriptor) {
            // shouldEncodeElementDefault is true when the format is configured to encode defaults,
            // for example Json with encodeDefaults = true. Otherwise a null type is left out, so
            // RemoteConsumeOption(type = "X") encodes as {"type":"X"}.
            if (shouldEncodeElementDefault(descriptor, 0) || value.type != null) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.type)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.businessModel != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.businessModel)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.description != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.description)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.purchaseIdentifier != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.purchaseIdentifier)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.subscriptionTypeId != null) {
                encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.subscriptionTypeId)
            }
        }
    }
}
