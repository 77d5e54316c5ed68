package profile.ui

import actions.ToggleEnabledAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uiaction.UiAction

private fun ProfileLaunchEffect(
    scope: CoroutineScope,
    onAction: ((UiAction) -> Unit)?
) {
    // ToggleEnabledAction(false) is sent asynchronously on scope, after this function returns.
    scope.launch {
        onAction?.invoke(
            ToggleEnabledAction(false)
        )
    }
}
