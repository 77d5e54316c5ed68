package app.games.trailers

/**
 * Wraps a retry callback; each invoke forwards straight to it.
 */
class ErrorRetryAction(
    val onRetry: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onRetry()
    }
}
