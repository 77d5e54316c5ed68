/*
 * Clickable box that centers either caller-supplied content or an optional icon, with no visual
 * press feedback.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * The default 36 dp padding applies only when no modifier is passed. A caller's modifier replaces
 * it, and clickable is appended to whatever modifier is given.
 */
@Composable
fun LabeledAction(
    modifier: Modifier = Modifier.padding(36.dp),
    painter: Painter? = null,
    iconModifier: Modifier = Modifier,
    contentDescription: String? = null,
    tint: Color? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable (() -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // With indication set to null there is no ripple, but press and hover interactions still go to
    // interactionSource, so a caller sharing that source can react to them. When enabled is false,
    // clicks are ignored.
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = onClick
        ),
        contentAlignment = Alignment.Center
    ) {
        // Custom content wins; painter, tint and contentDescription are then ignored.
        if (content != null) {
            content()
        } else {
            // With neither content nor painter, only the clickable box is drawn. The description
            // is never displayed.
            painter?.let {
                if (tint != null) {
                    Icon(
                        modifier = iconModifier,
                        painter = painter,
                        contentDescription = contentDescription,
                        tint = tint,
                    )
                } else {
                    // Without a tint, the Icon falls back to its default tint, taken from the
                    // surrounding content color.
                    Icon(
                        modifier = iconModifier,
                        painter = painter,
                        contentDescription = contentDescription,
                    )
                }
            }
        }
    }
}
