package actions

import ui.ColumnScope

/**
 * Asks to open the bottom sheet; dismissed is false while it is shown.
 */
class OpenBottomSheet(val dismissed: Boolean): ColumnScope
