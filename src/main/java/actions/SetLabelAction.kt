/*
 * Keeps only label; the first constructor argument is never stored.
 */
package actions

import ui.ColumnScope

class SetLabelAction(unused: String, label: String): ColumnScope
{
    val label = label
}
