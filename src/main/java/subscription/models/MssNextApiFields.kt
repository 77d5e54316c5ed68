package subscription.models

import kotlinx.serialization.Serializable

/**
 * Serializable optional name and required flag, both defaulting to null when absent.
 */
@Serializable
data class MssNextApiFields(
	val name: String? = null,
	val required: Boolean? = null,
)
