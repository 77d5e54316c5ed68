/*
 * Serializable step description; every property defaults to null, so any missing key still
 * decodes.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class MssNextApiFlow(
    val stepName: String? = null
    , val step: Int? = null
    , val fields: MssNextApiFields? = null
)
