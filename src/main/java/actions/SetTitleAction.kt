/*
 * Declares title as a read-only property directly in the constructor.
 */
package actions

import ui.ColumnScope

class SetTitleAction(val title: String): ColumnScope
