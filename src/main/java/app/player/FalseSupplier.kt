/*
 * Supplies a new Compose state starting at false each time it is invoked.
 */
package app.player

import androidx.compose.runtime.mutableStateOf
import app.game.ResultHelper

object FalseSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return mutableStateOf(false)
    }
}
