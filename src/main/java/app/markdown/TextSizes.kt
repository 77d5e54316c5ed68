package app.markdown

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The text-size twin of sdpToSize: [value] in sp (no scaled "ssp" dimensions are bundled). */
fun scaledSp(value: Int): TextUnit = value.sp

/** sdpToSize as the button contents call it for a font size: the same unit as [scaledSp]. */
fun sdpToSize(value: Int): TextUnit = scaledSp(value)
