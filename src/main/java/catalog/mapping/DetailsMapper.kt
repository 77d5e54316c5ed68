/*
 * Converts remote current-user subscription records into the domain model. Most fields are copied
 * one to one; the active flag is derived, and the contingents go through the injected content
 * count mapper.
 */
package catalog.mapping

import app.mapping.BidirectionalMapper
import content.models.CurrentUserSubscription
import subscription.models.RemoteCurrentUserSubscription
import subscription.models.SubscriptionState

class DetailsMapper(
    private val contentCountMapper: ContentCountMapper,
) : BidirectionalMapper<RemoteCurrentUserSubscription, CurrentUserSubscription> {
    override fun toDto(domain: CurrentUserSubscription): RemoteCurrentUserSubscription {
        TODO("Not yet implemented")
    }

    /**
     * isActive is true when either the remote flag is set or the state is Active. For example,
     * isActive=false with state Active maps to true. The state itself is still copied unchanged.
     */
    override fun toDomain(dto: RemoteCurrentUserSubscription) =
        with(dto) {
            CurrentUserSubscription(
                typeId = typeId,
                isActive = isActive || state == SubscriptionState.Active,
                id = id,
                price = price,
                startDate = startDate,
                nextRenewalDate = nextRenewalDate,
                state = state,
                subState = subState,
                taggedForCancellation = taggedForCancellation,
                canceled = canceled,
                contingents = contentCountMapper.toDomain(contingents),
                created = created,
                lastModified = lastModified,
                subscriptionType = subscriptionType,
            )
        }
}
