/*
 * Draws a box whose background is a vertical gradient between the palette's two gradient colors,
 * pads it by 8dp, and places a LabeledAction inside at the given alignment, bottom end by default.
 * Click handling, enabled state, tint and interaction source pass straight through to that action.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.ui.compose.LabeledAction
import app.ui.render.CompositionLocals

@Composable
fun ClickableIcon(
	modifier: Modifier = Modifier,
	gradientEndY: Float = Float.POSITIVE_INFINITY,
	alignment: Alignment = Alignment.BottomEnd,
	propagateMinConstraints: Boolean = false,
	iconModifier: Modifier = Modifier,
	painter: Painter,
	contentDescription: String? = null,
	tint: Color = CompositionLocals.LocalColorPalette.current.iconTint,
	enabled: Boolean = true,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
	onClick: () -> Unit,
) {
	// The palette is read here for the gradient colors, and the tint default reads the same
	// composition local.
	val colorPalette = CompositionLocals.LocalColorPalette.current
	// Background comes before padding in the chain, so the gradient also fills the 8dp padding; an
	// endY of positive infinity stretches the gradient to the bottom of the box.
	Box(
		modifier = modifier
			.background(
				Brush.verticalGradient(
					listOf(
						colorPalette.gradientStart,
						colorPalette.gradientEnd,
					),
					endY = gradientEndY,
				)
			)
			.padding(8.dp),
		contentAlignment = alignment,
		propagateMinConstraints = propagateMinConstraints,
	) {
		// The remembered interaction source survives recomposition; callers can pass their own to
		// observe presses.
		LabeledAction(
			modifier = iconModifier,
			painter = painter,
			contentDescription = contentDescription,
			tint = tint,
			enabled = enabled,
			interactionSource = interactionSource,
			onClick = onClick,
		)
	}
}
