/*
 * Stateless predicate whose every invocation returns true, regardless of any state.
 */
package analytics

object EnabledSupplier : () -> Boolean {
    override fun invoke() = true
}
