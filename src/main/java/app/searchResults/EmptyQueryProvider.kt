/*
 * Supplies a new Compose state holding an empty string, for use as a rememberSaveable initializer.
 */
package app.searchResults

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyQueryProvider : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
