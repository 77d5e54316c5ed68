/*
 * Listener for the name field that stores each new value and re-enables the save button in the
 * given color. This means any edit undoes the disabling that SubmitPersonInfo applies after a
 * failed email check.
 */
package personinfo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue

internal class NameTextChanged(
    private val enabledColor: Color,
    private val textState: MutableState<TextFieldValue>,
    private val savingState: MutableState<SaveButtonState>
) : (TextFieldValue) -> Unit {
    override fun invoke(textFieldValue: TextFieldValue) {
        textState.value = textFieldValue
        savingState.value = SaveButtonState(true, enabledColor)
    }
}
