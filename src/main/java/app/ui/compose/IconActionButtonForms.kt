/*
 * Draws a painter icon inside an IconButton, with an optional 1 dp outline rounded by 7 dp in the
 * icon's own tint. The ImageVector overload in SelectionForms.kt has no border option.
 */
package app.ui.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** The icon button drawn from a [painter]; [showBorder] outlines it in [tint]. */
@Composable
fun IconActionButton(
    modifier: Modifier,
    painter: Painter,
    contentDescription: String?,
    tint: Color,
    showBorder: Boolean,
    onClick: () -> Unit,
    iconModifier: Modifier = Modifier,
) = IconButton(
    onClick = onClick,
    modifier = if (showBorder) modifier.border(1.dp, tint, RoundedCornerShape(7.dp)) else modifier,
) {
    // The border goes on the button's modifier and iconModifier only on the Icon, so the outline
    // surrounds the whole button while iconModifier sizes just the glyph.
    Icon(painter = painter, contentDescription = contentDescription, modifier = iconModifier, tint = tint)
}
