/*
 * Carries an enabled flag that stays reassignable after construction.
 */
package actions

import ui.ColumnScope

class SetEnabledAction(enabled: Boolean): ColumnScope
{
    var enabled = enabled
}
