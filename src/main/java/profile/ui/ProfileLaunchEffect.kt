/*
 * Starts a coroutine in the supplied scope that passes ToggleEnabledAction(false) to the optional
 * callback, if one is present.
 */
package profile.ui

import actions.ToggleEnabledAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.ColumnScope

internal fun ProfileLaunchEffect(
    scope: CoroutineScope,
    onAction: ((ColumnScope) -> Unit)?
) {
    scope.launch {
        onAction?.invoke(
            ToggleEnabledAction(false)
        )
    }
}
