/*
 * Runs the optional callback when invoked; a null callback does nothing.
 */
package search2

class DismissAction(private val action: (() -> Unit)?) : (() -> Unit) {

    override fun invoke() {
        action?.invoke()
    }
}
