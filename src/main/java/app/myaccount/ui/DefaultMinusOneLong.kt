/*
 * Supplies a Long state starting at -1 as an initial value for rememberSaveable.
 */
package app.myaccount.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DefaultMinusOneLong : () -> MutableState<Long> {
    override fun invoke() = mutableStateOf(-1L)
}
