/*
 * Pairs a parent id string with a read-only list of Long ids.
 */
package actions

import ui.ColumnScope

class SelectItemsAction(parentId: String, ids: List<Long>): ColumnScope
{
    val parentId: String = parentId
    val ids: List<Long> = ids
}
