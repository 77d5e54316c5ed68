/*
 * Supplies a new Compose state holding 0L, typed as Long, on each call.
 */
package app.player

import androidx.compose.runtime.mutableStateOf
import app.game.ResultHelper

object ZeroLongSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return mutableStateOf(0L)
    }
}
