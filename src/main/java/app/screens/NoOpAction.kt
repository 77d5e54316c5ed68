package app.screens

/**
 * A shared no-argument callback that does nothing when invoked.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
