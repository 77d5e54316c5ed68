/*
 * Callback that empties the email field by writing a fresh empty TextFieldValue into its state.
 */
package personinfo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class ClearEmailText(
    private val emailState: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        emailState.value = TextFieldValue("")
    }
}
