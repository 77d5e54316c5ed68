/*
 * Wraps a ButtonOptionClickTracker category that stays fixed after construction.
 */
package actions

import catalog.model.ButtonOptionClickTracker
import ui.ColumnScope

class SelectCategoryAction(category: ButtonOptionClickTracker): ColumnScope
{
    val category = category
}
