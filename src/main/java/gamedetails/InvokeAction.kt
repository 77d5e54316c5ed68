/*
 * Adapts a plain callback to Function0, calling it on each invoke.
 */
package gamedetails

import kotlin.jvm.functions.Function0

class InvokeAction(
    private val onTap: () -> Unit
) : Function0<Unit> {

    override fun invoke() {
        onTap()
    }
}
