package app.games.trailers

/**
 * Wraps a dismiss callback; each invoke forwards straight to it.
 */
class DismissAction(
    val onDismiss: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onDismiss()
    }
}
