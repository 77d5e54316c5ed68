/*
 * Carries a subscription's id, trial flag, name, plan id and duration, all read-only.
 */
package actions

import ui.ColumnScope

class StartSubscriptionAction(
    val subscriptionId: Long,
    val trial: Boolean,
    val subscriptionName: String,
    val subscriptionPlanId: String,
    val subscriptionDuration: String
): ColumnScope
