/*
 * Singleton initializer creating a fresh Compose MutableState holding false on each call.
 */
package app.playlist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FalseStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
