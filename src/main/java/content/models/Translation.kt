package content.models

import kotlinx.serialization.Serializable

/** A text in one language ([language] is an ISO 639 code such as "en"). */
@Serializable
data class Translation(
    val language: String? = null,
    val text: String? = null,
)
