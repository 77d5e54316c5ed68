/*
 * Decorates the name text field by placing the inner field first in a full-width row, followed by
 * a circular clear control. The control reads both shared states during composition, so typing or
 * a focus change recomposes it and shows or hides the icon. The icon appears only while the text
 * is non-empty and the name flag of the focus state is true.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.render.CompositionLocals.LocalColorPalette

/**
 * The name field's decoration: it receives the inner text field and adds the clear icon.
 */
internal class PersonalInfoInputField(
    private val inputState: MutableState<TextFieldValue>,
    private val focusState: MutableState<ClearIconState>,
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            innerTextField()

            // The outer circle is composed whatever the text or focus, and clicking it runs
            // ClearTextAction, which empties inputState; only the inner box and icon depend on the
            // check below.
            Box(
                modifier = Modifier
                    .background(LocalColorPalette.current.clearIconBackground, CircleShape)
                    .clickable(onClick = ClearTextAction(inputState)),
                propagateMinConstraints = false,
            ) {
                // The clear icon is only shown for a non-empty, focused field
                if (inputState.value.text.isNotEmpty() && focusState.value.name) {
                    // Example: text "Ann" in a focused field shows this box; once the text is
                    // emptied, the next recomposition fails the check and removes it.
                    Box(
                        modifier = Modifier
                            .background(LocalColorPalette.current.clearIconBackground, CircleShape)
                            .clickable(onClick = ClearNameText(inputState)),
                        propagateMinConstraints = false,
                    ) {
                        // The icon is 20 dp and takes its tint from LocalColorPalette, so it
                        // follows whatever palette the composition provides.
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
}
