/*
 * Serializable holder for an optional url that decodes as null when the key is absent.
 */
package remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteDataItem(
    val url: String? = null
) {
    companion object
}
