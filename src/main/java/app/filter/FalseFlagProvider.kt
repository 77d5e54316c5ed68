/*
 * Each call returns ResultHelper's provided value set to false.
 */
package app.filter

import androidx.compose.runtime.ProvidedValue
import app.game.ResultHelper

object FalseFlagProvider : () -> ProvidedValue<Boolean> {
    override fun invoke() = ResultHelper.provides(false)
}
