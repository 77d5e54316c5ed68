/*
 * Wraps a callback as a no-argument action that passes its stored index.
 */
package app.purchase

class IndexDismissAction(
    val index: Int,
    val callback: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(index)
    }
}
