/*
 * Carries one read-only Boolean, enabled, given at construction time.
 */
package actions

import ui.ColumnScope

class SetNotificationsAction(enabled: Boolean): ColumnScope
{
    val enabled = enabled
}
