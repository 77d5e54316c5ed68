/*
 * A shared no-argument callback that does nothing when called.
 */
package ui.dialogs

object EmptyAction: () -> Unit {
    override fun invoke() {}
}
