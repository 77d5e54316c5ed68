/*
 * Turns an untyped callback argument into a Boolean for onResult; null or non-Boolean input makes
 * the cast throw.
 */
package app.download2

class BooleanCallbackAdapter(private val onResult: (Boolean) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        onResult(p1 as Boolean)
    }
}
