package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** Colour and text-size values that structures give as plain numbers or hex strings. */
object ThemeColor {
    /** The colour of a "#RRGGBB" or "#AARRGGBB" string. */
    fun parse(hex: String): Color = Color(android.graphics.Color.parseColor(hex))

    /** [value] as a text size (see app.markdown.scaledSp). */
    fun scaledSp(value: Int): TextUnit = app.markdown.scaledSp(value)

    /** Weight of the small meta labels and links (counts, genres) under a page title. */
    val LabelWeight = FontWeight.Normal
}

/** The colour of a hex string (see ThemeColor.parse). */
fun parseColor(hex: String): Color = ThemeColor.parse(hex)

/** This number as a text size (see app.markdown.scaledSp). */
val Int.sdp: TextUnit get() = app.markdown.scaledSp(this)
