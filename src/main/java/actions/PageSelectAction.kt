/*
 * Pairs a page name with an Int index, both read-only.
 */
package actions

import ui.ColumnScope

class PageSelectAction(name: String, index: Int): ColumnScope
{
    val index = index
    val name = name
}
