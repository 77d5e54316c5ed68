/*
 * Handles text edits by storing the new value and marking the save button enabled with the color
 * given at construction.
 */
package personinfo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue

internal class TextChangeHandler(
    private val color: Color,
    private val textState: MutableState<TextFieldValue>,
    private val saveButtonState: MutableState<SaveButtonState>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newText: TextFieldValue) {
        textState.value = newText
        // Every edit, even one that empties the text, sets isEnable to true.
        saveButtonState.value = SaveButtonState(
            isEnable = true,
            color = color
        )
    }
}
