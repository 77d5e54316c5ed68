/*
 * Decorates a text field with a trailing clear button that depends on the email flag of the shared
 * focus state rather than the name flag. The inner field comes first in a full-width row, and the
 * circular button follows only while the text is non-empty and that flag is true. Both states are
 * read during composition, so edits and focus changes recompose the row.
 */
package personinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette

internal class PersonalInfoInputFieldPlain(
    private val inputState: MutableState<TextFieldValue>,
    private val focusState: MutableState<ClearIconState>
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            innerTextField()

            // The clear icon is only shown for a non-empty, focused field
            if (inputState.value.text.isNotEmpty() && focusState.value.email) {
                // Clicking runs ClearTextAction, which empties inputState; the emptied text then
                // drops this box on the next recomposition.
                Box(
                    modifier = Modifier
                        .background(LocalColorPalette.current.clearIconBackground, CircleShape)
                        .clickable(onClick = ClearTextAction(inputState)),
                    propagateMinConstraints = false,
                ) {
                    // The icon is 20 dp and uses palette colors from LocalColorPalette, so it
                    // matches the surrounding theme.
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = "",
                        modifier = Modifier.size(size = 20.dp),
                        tint = LocalColorPalette.current.clearIconTint,
                    )
                }
            }
        }
    }
}
