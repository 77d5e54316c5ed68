package app.screens

import app.loading.ThrottledAction
import ui.ColumnScope

/**
 * Throttling is global: every instance reads and writes the one shared
 * ThrottledAction.lastClickTime.
 */
class ThrottledClick(
    private val callback: ((action: ColumnScope) -> Unit)?,
    private val item: ColumnScope
) : Function0<Unit> {
    // Ignores the click when the previous one was less than 500 ms ago.
    override fun invoke() {
        when {
            ThrottledAction.lastClickTime == null || System.currentTimeMillis() - ThrottledAction.lastClickTime!! >= 500 -> {
                callback?.invoke(item)
                // The timestamp is taken after the callback returns, so a slow callback lengthens
                // the blocked window.
                ThrottledAction.lastClickTime = System.currentTimeMillis()
            }
        }
    }
}
