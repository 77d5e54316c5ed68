package app.markdown

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The text-size twin of sdpToSize: [value] in sp (no scaled "ssp" dimensions are bundled). */
fun scaledSp(value: Int): TextUnit = value.sp
