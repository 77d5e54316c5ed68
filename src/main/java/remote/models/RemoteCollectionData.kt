/*
 * Converts a wrapper object holding one required "data" entry to and from any
 * kotlinx.serialization format through a hand-written serializer in place of a generated one. The
 * descriptor declares a single element, deserialize reads element indices until the decoder
 * reports DECODE_DONE, and serialize always writes that element back, so a round trip keeps the
 * same shape.
 */
package remote.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable(with = RemoteCollectionData.Serializer::class)
data class RemoteCollectionData(val data: RemoteCollection) {
    @OptIn(ExperimentalSerializationApi::class)
    companion object Serializer : KSerializer<RemoteCollectionData> {
        /**
         * "data" gets element index 0 from this declaration, and both deserialize and serialize
         * hard-code that index, so adding an element means updating the when branches and the
         * encode calls together.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.evtetra.data.content.remote.models.RemoteCollectionData") {
                element<RemoteCollection>("data")
            }

        override fun deserialize(decoder: Decoder): RemoteCollectionData = decoder.decodeStructure(descriptor) {
            var data: RemoteCollection? = null
            loop@while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    // If the key appears twice, the earlier decoded value is passed as the
                    // previous value and the later occurrence is the one kept.
                    0 -> data = decodeSerializableElement(descriptor, 0, RemoteCollection.serializer(), data)
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            // "data" is required
            return@decodeStructure RemoteCollectionData(
                data = data ?: throw MissingFieldException("data", descriptor.serialName)
            )
        }

        /**
         * There is no shouldEncodeElementDefault check here because the property has no default
         * and must always be written.
         */
        override fun serialize(encoder: Encoder, value: RemoteCollectionData) = encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, RemoteCollection.serializer(), value.data)
        }
    }
}
