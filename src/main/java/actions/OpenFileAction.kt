/*
 * Carries a single read-only path string given at construction.
 */
package actions

import ui.ColumnScope

class OpenFileAction(path: String): ColumnScope
{
    val path = path
}
