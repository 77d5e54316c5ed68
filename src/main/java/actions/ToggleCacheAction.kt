/*
 * Carries a read-only enabled flag; the no-argument constructor sets it true.
 */
package actions

import ui.ColumnScope

class ToggleCacheAction(val enabled: Boolean): ColumnScope
{
    constructor(): this(true)
}
