/*
 * Renders one price line in h3 type at 30 sp as label, a comma, amount, a space and unit. The
 * highlighted flag picks the color and, only when true, appends a smaller raised marker.
 */
package app.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

@Composable
fun LazyItemScope.CreditsLabel(highlighted: Boolean, label: String, amount: String, unit: String) {
    // Highlighting switches only the color; the rest of the style is copied from
    // LocalTypography's c.
    val color = if (highlighted) LocalColorPalette.current.highlightText else LocalColorPalette.current.primaryText
    // Only color and size override h3. The superscript span below reuses this font family so the
    // marker matches the main text.
    val style = LocalTypography.current.h3.copy(color = color, fontSize = 30.sp)
    // Superíndice "1" tras el texto resaltado
    val superscriptStyle = SpanStyle(
        fontSize = 16.sp,
        fontFamily = style.fontFamily,
        baselineShift = BaselineShift(0.5f)
    )
    Text(
        text = buildAnnotatedString {
            // With label "4", amount "99" and unit "€", the text reads "4,99 €".
            append(label)
            append(",")
            append(amount)
            append(" ")
            append(unit)
            if (highlighted) {
                withStyle(superscriptStyle) {
                    append("1")
                }
            }
        },
        style = style
    )
}
