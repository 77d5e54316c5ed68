/*
 * Shows the service info text derived from a purchase option's attributes, in highlight color at
 * 14 sp, always followed by a 9 sp raised marker.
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
import app.markdown.ServiceUtils
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import content.models.PurchaseOption

@Composable
fun LazyItemScope.DescriptionLabel(item: PurchaseOption?) {
    // Nothing is drawn when item is null, when its attributes are null, or when
    // ServiceUtils.getInfo returns null.
    val info = item?.attributes?.let { ServiceUtils.getInfo(it) }
    if (info != null) {
        val style = LocalTypography.current.h3.copy(
            color = LocalColorPalette.current.highlightText,
            fontSize = 14.sp
        )
        val superscriptStyle = SpanStyle(
            fontSize = 9.sp,
            fontFamily = style.fontFamily,
            baselineShift = BaselineShift(0.5f)
        )
        Text(
            text = buildAnnotatedString {
                append(info)
                // Unlike the credit labels, this marker does not depend on a highlighted flag.
                withStyle(superscriptStyle) {
                    append("1")
                }
            },
            style = style
        )
    }
}
