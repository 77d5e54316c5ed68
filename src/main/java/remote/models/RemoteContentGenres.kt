/*
 * Reads and writes a genre entry made of two optional nullable strings through a hand-written
 * serializer. deserialize collects whichever of the two keys the decoder reports and leaves the
 * other null. serialize writes a key only when its value is non-null or the format requests
 * defaults.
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

@Serializable(with = RemoteContentGenres.Serializer::class)
data class RemoteContentGenres(val name: String? = null, val localizedName: String? = null) {
    @OptIn(ExperimentalSerializationApi::class)
    companion object Serializer : KSerializer<RemoteContentGenres> {
        /**
         * Index 0 for "name" and index 1 for "localizedName" come from this order and are repeated
         * literally in deserialize and serialize.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.evtetra.data.content.remote.models.RemoteContentGenres") {
                element<String?>("name", isOptional = true)
                element<String?>("localizedName", isOptional = true)
            }

        override fun deserialize(decoder: Decoder): RemoteContentGenres = decoder.decodeStructure(descriptor) {
            var name: String? = null
            var localizedName: String? = null
            loop@while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    // An explicit null in the input decodes the same as a missing key, so name
                    // stays null in both cases.
                    0 -> name = decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                    1 -> localizedName =
                        decodeNullableSerializableElement(descriptor, 1, String.serializer(), localizedName)
                    // The loop ends only when the decoder signals DECODE_DONE, and any other
                    // unexpected index raises an exception instead of being ignored.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            return@decodeStructure RemoteContentGenres(name = name, localizedName = localizedName)
        }

        override fun serialize(encoder: Encoder, value: RemoteContentGenres) = encoder.encodeStructure(descriptor) {
            // With default Json settings, RemoteContentGenres(name = "Rock") encodes as
            // {"name":"Rock"} and drops the null localizedName. Decoding that output gives back an
            // equal object.
            if (shouldEncodeElementDefault(descriptor, 0) || value.name != null) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.name)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.localizedName != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.localizedName)
            }
        }
    }
}
