/*
 * Serializable purchase option; both fields are nullable and default to null.
 */
package content.models

import kotlinx.serialization.Serializable

@Serializable
data class ConsumeOption(
    val purchaseIdentifier: Long? = null,
    val businessModel: String? = null,
)
