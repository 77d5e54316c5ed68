/*
 * Supplies a fresh Compose state holding an empty string on each call.
 */
package app.player

import androidx.compose.runtime.mutableStateOf
import app.game.ResultHelper

object EmptyStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return mutableStateOf("")
    }
}
