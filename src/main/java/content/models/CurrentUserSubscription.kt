/*
 * Holds the current user's subscription in mutable fields, combining subscription type, price and
 * state models with per-content-type contingent amounts.
 */
package content.models

import subscription.models.SubscriptionState
import subscription.models.SubscriptionType
import subscription.models.SubscriptionTypePrice

/**
 * Only isActive and contingents must be non-null; every other field accepts null.
 */
data class CurrentUserSubscription(
	var typeId: Int?,
	var isActive: Boolean,
	var id: Int?,
	var price: SubscriptionTypePrice?,
	var startDate: String?,
	var nextRenewalDate: String?,
	var state: SubscriptionState?,
	var subState: SubscriptionState?,
	var taggedForCancellation: Boolean?,
	var canceled: Boolean?,
	var contingents: List<DistinctContingent>,
	var created: String?,
	var lastModified: String?,
	var subscriptionType: SubscriptionType?
)
