package remote.models

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless articleId and deviceId are present, since they have no defaults.
 */
@Serializable
data class ContentDeliveryUrlRequest(
    val articleId: String,
    val collectionId: String = "",
    val deviceId: Long,
    // Always written and expected, even though it has a default
    @Required
    val distributionChannel: String = "APP"
)
