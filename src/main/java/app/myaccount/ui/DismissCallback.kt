/*
 * Wraps an optional action handler as a no-argument dismiss callback.
 */
package app.myaccount.ui

import ui.ColumnScope

class DismissCallback(private val callback: ((ColumnScope) -> Unit)?) : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
