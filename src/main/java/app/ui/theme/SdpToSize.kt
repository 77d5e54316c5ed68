package app.ui.theme

import androidx.compose.ui.unit.TextUnit
import app.markdown.scaledSp

/** The receiver form of app.markdown.sdpToSize that the login labels call for their font size. */
fun Int.sdpToSize(): TextUnit = scaledSp(this)
