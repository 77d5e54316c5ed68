/*
 * Holds the current user's subscription as decoded from a payload, with mutable fields.
 */
package subscription.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key active fills isActive; with default settings, fields without defaults must appear in the
 * input, even if null.
 */
@Serializable
data class RemoteCurrentUserSubscription(
  var typeId: Int?,
  @SerialName("active")
  var isActive: Boolean = false,
  var id: Int?,
  var price: SubscriptionTypePrice?,
  var startDate: String?,
  var nextRenewalDate: String?,
  var state: SubscriptionState?,
  var subState: SubscriptionState?,
  var taggedForCancellation: Boolean? = null,
  var canceled: Boolean? = null,
  var contingents: List<Contingent> = emptyList(),
  var created: String? = null,
  var lastModified: String? = null,
  var subscriptionType: SubscriptionType = SubscriptionType()
)
