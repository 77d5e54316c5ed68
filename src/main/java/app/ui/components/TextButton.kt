package app.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals

/**
 *  Text button with text only and preserved style
 *
 * @param modifier – Modifier applied to the button.
 * @param text – The text to be displayed as a label of the button.
 * @param contentPadding – The spacing values to apply internally between the text label and the button
 * @param maxLines – An optional maximum number of lines for the text to span, wrapping if necessary.
 * @param enabled – Controls the enabled state of the button. When false, the button will not be clickable and will appear disabled to accessibility services.
 * @param layout – Duration in milliseconds of the crossfade when the label text changes.
 * @param onClick – Called when this button is clicked.
 */

@Composable
fun TextButton(
    modifier: Modifier = Modifier.height(36.dp),
    text: String,
    contentPadding: PaddingValues = PaddingValues(start = 8.dp, end = 8.dp),
    maxLines: Int = 1,
    enabled: Boolean = true,
    layout: Int = 300,
    onClick: () -> Unit
) {
    // Container color comes from the current theme, primary when enabled and buttonDisabledBackground
    // when disabled; all four
    // corners use the same radius of 7.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = CompositionLocals.LocalColorPalette.current.primary,
            disabledBackgroundColor = CompositionLocals.LocalColorPalette.current.buttonDisabledBackground
        ),
        content = {
            Crossfade(
                targetState = text,
                animationSpec = tween(layout),
            ) { newText ->
                // The label is dimmed while the button is disabled
                val textColor =
                    if (enabled) CompositionLocals.LocalColorPalette.current.onPrimary
                    else CompositionLocals.LocalColorPalette.current.onPrimary.copy(alpha = 0.2f)
                // The theme's button style is reused with the computed color, centred.
                val textStyle =
                    CompositionLocals.LocalTypography.current.button.copy(color = textColor, textAlign = TextAlign.Center)
                // Shows the text handed back by Crossfade rather than text itself, capped at maxLines
                // lines.
                Text(
                    text = newText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = textStyle,
                )
            }
        },
        contentPadding = contentPadding,
    )
}
