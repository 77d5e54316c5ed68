/*
 * Renders the text held in a MutableState and recomposes whenever that value changes.
 */
package profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material.Text

class ProfileTitle(private val text: MutableState<String>) {
    @Composable
    operator fun invoke() {
        Text(text = text.value)
    }
}
