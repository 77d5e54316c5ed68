/*
 * Wraps a ButtonOptionClickTracker item that can be swapped after construction.
 */
package actions

import catalog.model.ButtonOptionClickTracker
import ui.ColumnScope

class SelectItemAction(item: ButtonOptionClickTracker):
    ColumnScope
{
    var item = item
}
