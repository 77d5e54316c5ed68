package actions

import ui.ColumnScope

/**
 * Shows the message to the user; with closeScreen the current screen is left as well.
 */
class ShowMessageAction(val message: String, val closeScreen: Boolean = false): ColumnScope
