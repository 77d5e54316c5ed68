/*
 * Stateless predicate whose every invocation returns true, for places that need a Boolean
 * supplier.
 */
package analytics

object AlwaysTrueSupplier : () -> Boolean {
    override fun invoke() = true
}
