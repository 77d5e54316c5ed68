/*
 * Serializable wrapper pairing an MssResponse with the next MssNextApiFlow step, both optional.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class MssSubscriptionResponse(
    val response: MssResponse? = null,
    val nextApiFlowStep: MssNextApiFlow? = null
)
