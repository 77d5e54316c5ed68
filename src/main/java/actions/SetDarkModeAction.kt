/*
 * Carries a single read-only darkMode flag fixed at construction.
 */
package actions

import ui.ColumnScope

class SetDarkModeAction(darkMode: Boolean): ColumnScope
{
    val darkMode = darkMode
}
