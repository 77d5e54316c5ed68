/*
 * Renders the purchase headline in h3 at 30 sp. When any ConsumeOption is given it shows a fixed
 * credit string resource; otherwise it shows a price built from amount, currency and suffix. In
 * either case the highlighted flag picks the color and adds a raised marker.
 */
package app.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import content.models.ConsumeOption

@Composable
fun LazyItemScope.CreditsSummary(
    highlighted: Boolean,
    credits: List<ConsumeOption>,
    amount: String,
    currency: String,
    suffix: String
) {
    val color = if (highlighted) LocalColorPalette.current.highlightText else LocalColorPalette.current.primaryText
    // Color and font size are overridden on h3, and the 16 sp superscript takes this style's font
    // family.
    val style = LocalTypography.current.h3.copy(color = color, fontSize = 30.sp)
    // Superíndice "1" tras el texto resaltado
    val superscriptStyle = SpanStyle(
        fontSize = 16.sp,
        fontFamily = style.fontFamily,
        baselineShift = BaselineShift(0.5f)
    )
    // Only the emptiness of credits is checked. Its elements are never read, and amount, currency
    // and suffix are ignored in this branch.
    if (credits.isNotEmpty()) {
        val text = buildAnnotatedString {
            append(stringResource(es.vodafone.games.R.string.purchaseDialogCredit_1))
            if (highlighted) {
                withStyle(superscriptStyle) {
                    append("1")
                }
            }
        }
        Text(text = text, style = style)
    } else {
        Text(
            text = buildAnnotatedString {
                // This has the same layout as CreditsLabel: amount "4", currency "99" and suffix
                // "€" yield "4,99 €".
                append(amount)
                append(",")
                append(currency)
                append(" ")
                append(suffix)
                if (highlighted) {
                    withStyle(superscriptStyle) {
                        append("1")
                    }
                }
            },
            style = style
        )
    }
}
