/*
 * Turns an index-taking callback into a no-argument action for one fixed index.
 */
package app.purchase

class IndexSelectAction(
    val index: Int,
    val callback: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(index)
    }
}
