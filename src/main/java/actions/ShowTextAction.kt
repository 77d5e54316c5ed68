/*
 * Keeps only text; the first constructor argument is never stored.
 */
package actions

import ui.ColumnScope

class ShowTextAction(unused: String, text: String): ColumnScope
{
    val text = text
}
