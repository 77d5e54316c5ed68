/*
 * Carries a tab name that can be reassigned after construction.
 */
package actions

import ui.ColumnScope

class SelectTabAction(tabName: String): ColumnScope
{
    var tabName = tabName
}
