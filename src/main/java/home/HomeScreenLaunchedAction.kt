package home

import ui.ColumnScope
import actions.ToggleEnabledAction

/**
 * Sends an enabled [ToggleEnabledAction] to [onAction], if there is one.
 */
suspend fun HomeScreenLaunchedAction(onAction: ((ColumnScope) -> Unit)?) {
    // With a null onAction the toggle is simply dropped.
    onAction?.invoke(ToggleEnabledAction(true))
}
