/*
 * Serializable response with nullable state, status and message, each defaulting to null when
 * absent.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class MssResponse(
    val state: MssResponseState? = null,
    val status: Int? = null,
    val message: String? = null
)
