/*
 * Carries a single read-only visible flag set at construction.
 */
package actions

import ui.ColumnScope

class SetVisibleAction(visible: Boolean): ColumnScope
{
    val visible = visible
}
