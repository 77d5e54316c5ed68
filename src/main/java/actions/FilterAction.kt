/*
 * Holds a callback taking a String-to-Int map, plus an enabled flag.
 */
package actions

import ui.ColumnScope

class FilterAction(filterAction: Function1<Map<String, Int>, Unit>, enabled: Boolean): ColumnScope
{
    val enabled = enabled
    val filter = filterAction
}
