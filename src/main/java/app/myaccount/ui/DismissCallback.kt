package app.myaccount.ui

import nu.ColumnScope

class DismissCallback(private val callback: (ColumnScope) -> Unit) : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
