/*
 * Each call launches a coroutine in scope that sends ToggleEnabledAction(true) to onAction and
 * returns at once; a null onAction sends nothing.
 */
package home

import ui.ColumnScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the home action within [scope].
 */
class OnActionLauncher(
    private val scope: CoroutineScope,
    private val onAction: ((ColumnScope) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            HomeScreenLaunchedAction(onAction)
        }
    }
}
