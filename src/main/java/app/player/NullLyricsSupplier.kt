/*
 * Supplies a new, separate Compose state holding null per call.
 */
package app.player

import androidx.compose.runtime.mutableStateOf
import app.game.ResultHelper

object NullLyricsSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return mutableStateOf(null)
    }
}
