/*
 * Supplies a false boolean state as an initial value for rememberSaveable.
 */
package app.myaccount.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DefaultFalseStateC : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
