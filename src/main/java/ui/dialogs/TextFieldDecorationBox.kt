/*
 * Builds a lambda whose signature fits a text field's decoration box. The caller passes the same
 * MutableState that holds the field's text, so the box can decide on each composition whether to
 * show the placeholder. The box is full width, a fixed 32dp tall, and filled with the palette's
 * text field background in a shape rounded by 7dp at every corner. It centers both the placeholder
 * and the field.
 */
package ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette

// Shows the placeholder behind the inner text field while the text is empty.
fun TextFieldDecorationBox(
    placeholder: String,
    textStyle: TextStyle,
    textState: MutableState<String>,
): @Composable (innerTextField: @Composable () -> Unit) -> Unit =
    { innerTextField ->
        Box(
            modifier =
                Modifier
                    .height(32.dp)
                    .background(
                        LocalColorPalette.current.textFieldBackground,
                        RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                    )
                    .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // Reading the state inside the lambda subscribes this scope to it, so typing the first
            // character or clearing the text recomposes the box and toggles the placeholder.
            val textValue = textState.value
            val isEmpty = textValue.isEmpty()
            if (isEmpty) {
                Text(
                    text = placeholder,
                    style = textStyle,
                )
            }
            // The field is emitted in both branches, so it stays editable while the placeholder
            // shows; only whitespace-free emptiness counts, and a single space hides the
            // placeholder.
            innerTextField()
        }
    }
