package home

import actions.AppAction
import actions.ToggleEnabledAction

/**
 * Sends an enabled [ToggleEnabledAction] to [onAction], if there is one.
 */
suspend fun HomeScreenLaunchedAction(onAction: ((AppAction) -> Unit)?) {
    // With a null onAction the toggle is simply dropped.
    onAction?.invoke(ToggleEnabledAction(true))
}
