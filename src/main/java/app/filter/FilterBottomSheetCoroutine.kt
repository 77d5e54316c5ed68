package app.filter

import actions.AppAction
import actions.ToggleEnabledAction

/**
 * Sends ToggleEnabledAction(true) once and does nothing when onAction is null.
 */
suspend fun FilterBottomSheetCoroutine(onAction: ((AppAction) -> Unit)?) {
    if (onAction != null) {
        onAction.invoke(ToggleEnabledAction(true))
    }
}
