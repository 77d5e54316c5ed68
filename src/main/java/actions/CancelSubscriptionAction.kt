/*
 * Carries one subscription id. Equality and hash code both depend on that id alone, so two
 * instances holding the same id compare equal.
 */
package actions

import ui.ColumnScope

class CancelSubscriptionAction(
    val subscriptionId: Long
): ColumnScope
{
    override fun toString(): String
    {
        return "CancelUserSubscriptionAction(id=$subscriptionId)"
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is CancelSubscriptionAction) return false

        if (subscriptionId != other.subscriptionId) return false

        return true
    }

    // Uses only the id, matching equals, so equal actions share one hash.
    override fun hashCode(): Int
    {
        return subscriptionId.hashCode()
    }
}
