/*
 * Supplies an empty string state as an initial value for rememberSaveable.
 */
package app.myaccount.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DefaultEmptyTextB : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
