package actions

import ui.ColumnScope

/**
 * Asks to close the bottom sheet; carries no data.
 */
object CloseSheetAction: ColumnScope
