package remote.models

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires id and protocol. The four optional fields become null when absent.
 */
@Serializable
data class MediaArticleStreamingRequest(
    // Serialized as "protocol"; always written and expected, even though it has a default
    @SerialName("protocol")
    @Required
    val _protocol: String = "https",
    val id: String,
    val codec: String? = null,
    val container: String? = null,
    val cdn: String? = null,
    val subscriptionId: String? = null,
)
