/*
 * Initializer that creates a new mutable Compose state holding an empty string.
 */
package app.ui.about

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyStringProvider : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
