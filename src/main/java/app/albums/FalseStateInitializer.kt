/*
 * Supplies a fresh MutableState holding false, used as a rememberSaveable initializer.
 */
package app.albums

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseStateInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
