package app.screens

import app.loading.ThrottledAction
import app.navigation.NavigationAction

/**
 * Throttling is global: every instance reads and writes the one shared
 * ThrottledAction.lastInvokeTime.
 */
class ThrottledClick(
    private val callback: ((action: NavigationAction) -> Unit)?,
    private val item: NavigationAction
) : Function0<Unit> {
    // Ignores the click when the previous one was less than 500 ms ago.
    override fun invoke() {
        when {
            ThrottledAction.lastInvokeTime == null || System.currentTimeMillis() - ThrottledAction.lastInvokeTime!! >= 500 -> {
                callback?.invoke(item)
                // The timestamp is taken after the callback returns, so a slow callback lengthens
                // the blocked window.
                ThrottledAction.lastInvokeTime = System.currentTimeMillis()
            }
        }
    }
}
