package app.plancard

/**
 * A click handler that does nothing.
 */
object NoOpAction : () -> Unit {
    /**
     * This is the same instance every time, so the handler never changes between recompositions.
     */
    override fun invoke() {
    }
}
