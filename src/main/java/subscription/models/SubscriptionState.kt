/*
 * Lists subscription states, each mapped to an uppercase wire name.
 */
package subscription.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionState {
  @SerialName("ACTIVE") Active,
  @SerialName("INACTIVE") InActive,
  @SerialName("CANCELED") Cancelled,
  /**
   * TAGGED_FOR_CANCEL decodes here; by default, unknown names fail decoding.
   */
  @SerialName("TAGGED_FOR_CANCEL") TaggedForCancellation,
  @SerialName("NONE") None
}
