package app.ui.components

import androidx.compose.runtime.Composable
import c0.g_2
import f0.o
import f0.y6_2
import app.screens.q_2
import u0.h_2
import v1.u_2
import app.ui.render.x_2
import w.h1_2
import w.t1_2

/**
 *  Text button with text only and preserved style
 *
 * @param modifier – Modifier applied to the button.
 * @param text – The text to be displayed as a label of the button.
 * @param contentPadding – The spacing values to apply internally between the text label and the button
 * @param maxLines – An optional maximum number of lines for the text to span, wrapping if necessary.
 * @param enabled – Controls the enabled state of the button. When false, the button will not be clickable and will appear disabled to accessibility services.
 * @param layout – Value passed on to the composable that shows the label.
 * @param onClick – Called when this button is clicked.
 */

@Composable
fun TextButton(
    modifier: h_2 = t1_2.j(h_2.a_2.v, 36f),
    text: String,
    contentPadding: h1_2 = b1.c_2.g(8f, 0f, 8f, 1, 2),
    maxLines: Int = 1,
    enabled: Boolean = true,
    layout: Int = 300,
    onClick: () -> Unit
) {
    // Container color comes from the current theme, D0 when enabled and W0 when disabled; all four
    // corners use the same radius of 7.
    f0.s_2.a(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = g_2.b(7f, 7f, 7f, 7f),
        colors = o.a(
            containerColor = x_2.p_3.current.D0,
            disabledContainerColor = x_2.p_3.current.W0
        ),
        content = {
            q_2.a(
                text = text,
                layoutRes = layout,
            ) { newText ->
                // The label is dimmed while the button is disabled
                val textColor =
                    if (enabled) x_2.p_3.current.Z0 else z0.s_2.c(x_2.p_3.current.Z0, 0.2f)
                // The theme's k style is reused with only the computed color changed.
                val textStyle =
                    u_2.a(x_2.q_3.current.k, textColor, 0L, null, null, null, g2.g_2(3), 0L, 245758)
                // Shows the text handed back by q_2.a rather than text itself, capped at maxLines
                // lines.
                y6_2.c(
                    text = newText,
                    overflow = 2,
                    maxLines = maxLines,
                    style = textStyle,
                )
            }
        },
        contentPadding = contentPadding,
    )
}
