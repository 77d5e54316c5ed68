/*
 * Carries one language string, read-only once the action is built.
 */
package actions

import ui.ColumnScope

class SetLanguageAction(language: String): ColumnScope
{
    val language = language
}
