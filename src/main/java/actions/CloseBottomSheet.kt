package actions

import ui.ColumnScope

/**
 * Asks to close the bottom sheet; dismissed tells whether it was dismissed by the user's choice.
 */
class CloseBottomSheet(val dismissed: Boolean): ColumnScope
