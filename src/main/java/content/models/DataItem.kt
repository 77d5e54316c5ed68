package content.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty JSON object decodes with a null url.
 */
@Serializable
data class DataItem(
    val url: String? = null,
) {
    /** [url] under the name NormeRoStore reads: the delivery URL the purchase options carry. */
    val deliveryUrl: String? get() = url
}
