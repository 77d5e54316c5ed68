package actions

import catalog.model.SubscriptionPlanModel
import ui.ColumnScope

/**
 * Both ids and plan are read-only and fixed at construction.
 */
class SelectionAction(ids: List<Long>, plan: SubscriptionPlanModel): ColumnScope
{
    val ids = ids
    val plan = plan
}
