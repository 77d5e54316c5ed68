package actions

import catalog.model.SubscriptionPlanModel
import ui.ColumnScope

/**
 * Both ids and filter are read-only and fixed at construction.
 */
class SelectionAction(ids: List<Long>, filter: SubscriptionPlanModel): ColumnScope
{
    val ids = ids
    val filter = filter
}
