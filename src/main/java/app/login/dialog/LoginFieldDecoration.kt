/*
 * Draws the box around the login dialog's phone-number field. It paints a 45dp rounded background
 * whose color follows the active flag, shows a placeholder while the text is empty, and draws the
 * field itself. An instance is built with the caller's state holders and invoked as a
 * decorationBox, which supplies the inner text field.
 */
package app.login.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals
import app.markdown.scaledSp

class LoginFieldDecoration(
    val isActive: MutableState<Boolean>,
    val placeholder: String,
    val textState: MutableState<String>) {
    @Composable
    operator fun invoke(
        innerTextField: @Composable () -> Unit
    ) {
        val fieldModifier = Modifier.height(45.dp)

        // True picks the palette's primary color and false the secondary; the login dialog passes
        // its enabled flag, so the box switches colors during verification.
        val primaryColor = if (isActive.value)
            CompositionLocals.LocalColorPalette.current.primary
        else
            CompositionLocals.LocalColorPalette.current.secondary

        Box(
            modifier = fieldModifier
                .background(primaryColor, RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp))
                .padding(start = 8.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The hint and the field share the CenterStart Box, so the hint sits where typed text
            // begins and disappears at the first character.
            if (textState.value.isEmpty()) {
                Text(
                    text = placeholder,
                    style = CompositionLocals.LocalTypography.current.caption.copy(
                        color = CompositionLocals.LocalColorPalette.current.placeholder,
                        fontSize = scaledSp(10),
                        textAlign = TextAlign.Start
                    )
                )
            }
            innerTextField()
        }
    }

}
