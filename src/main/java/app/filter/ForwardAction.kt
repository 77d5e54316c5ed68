/*
 * Holds a no-argument callback in a Lambda object and runs it unchanged on invoke.
 */
package app.filter

import kotlin.jvm.internal.Lambda

class ForwardAction(val action: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        action()
    }
}
