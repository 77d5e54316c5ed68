/*
 * Material extended floating action button colored from the palette in LocalColorPalette, with
 * optional text, an optional icon and an optional indicator dot. The button and the dot share a
 * Box, so the dot is painted after the button and over it.
 */
package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette

@Composable
fun ExtendedFab(
    text: String? = null,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    iconModifier: Modifier = Modifier.padding(0.dp),
    iconTint: Color = LocalColorPalette.current.onAccent,
    shape: Shape = CircleShape,
    containerColor: Color = LocalColorPalette.current.accent,
    contentColor: Color = LocalColorPalette.current.onAccent,
    elevation: Dp = 0.dp,
    showIndicator: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Read here because composition locals cannot be read inside the Canvas draw lambda, which
    // runs outside composition.
    val indicatorColor = LocalColorPalette.current.accent
    Box {
        ExtendedFloatingActionButton(
            text = {
                if (text != null) {
                    Text(text)
                }
            },
            icon = {
                if (icon != null) {
                    // The icon is drawn only when a painter is given, and its description is
                    // always the fixed string below, whatever the text.
                    Icon(
                        modifier = iconModifier,
                        painter = icon,
                        contentDescription = "Extended FAB",
                        tint = iconTint
                    )
                }
            },
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            backgroundColor = containerColor,
            contentColor = contentColor,
            elevation = FloatingActionButtonDefaults.elevation(defaultElevation = elevation),
        )
        // The Canvas reuses the button's modifier, so it takes the same size. The dot sits at a
        // fixed pixel offset of 260 by 10 from the Canvas's top-left corner, and its 5 dp radius
        // is converted to pixels for the current density.
        if (showIndicator) {
            // Small indicator dot drawn over the button
            Canvas(modifier = modifier) {
                drawCircle(
                    color = indicatorColor,
                    radius = 5.dp.toPx(),
                    center = Offset(260f, 10f)
                )
            }
        }
    }
}
