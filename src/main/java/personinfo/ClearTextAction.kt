/*
 * Empties a text field's state when invoked, so it can be passed directly as a click handler.
 */
package personinfo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class ClearTextAction(
    private val textState: MutableState<TextFieldValue>,
) : Function0<Unit> {
    override fun invoke() {
        textState.value = TextFieldValue(
            text = "",
        )
    }
}
