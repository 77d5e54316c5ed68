/*
 * Wraps an onEvent callback in a no-argument function whose invocation does no work.
 */
package profile.ui

import ui.ColumnScope

class ProfileActionHandler(val onEvent: (ColumnScope) -> Unit) : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
