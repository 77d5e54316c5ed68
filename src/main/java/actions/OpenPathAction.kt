/*
 * Keeps only path; the first constructor argument is never stored.
 */
package actions

import ui.ColumnScope

class OpenPathAction(unused: String, path: String): ColumnScope
{
    val path = path
}
