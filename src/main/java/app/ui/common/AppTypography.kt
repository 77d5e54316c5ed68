/*
 * Builds the app's single Material Typography from two font resources, and
 * ThemeSetup.themedScaffold hands it to content through LocalTypography, so edits here reach every
 * screen wrapped by that scaffold.
 */
package app.ui.common

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import es.vodafone.games.R

/**
 * Custom typography for Compose components
 * The regular and bold font resources make up the font family, and each text style
 * sets its size, weight and, where needed, line height and alignment
 */
object AppTypography {
    /**
     * run keeps fontFamily local and executes once, when the object is first initialized, so every
     * reader shares one Typography instance.
     */
    val typography = run {
        // Both faces sit in one family, so each style picks regular or bold through fontWeight
        // alone.
        val fontFamily = FontFamily(
            Font(R.font.font_regular, FontWeight.Normal),
            Font(R.font.font_bold, FontWeight.Bold)
        )
        // Every style sets fontFamily itself, and Material applies defaultFontFamily only to
        // styles without one, so swapping fonts means changing this local, not just the default.
        // Sizes don't follow heading order: h3 is 20sp while h1 is 16sp, and h1 and h2 differ only
        // in weight. Only h6 sets textAlign, so text styled with h6 is centered.
        Typography(
            defaultFontFamily = fontFamily,
            h1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
            h2 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
            h3 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
            h4 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
            h5 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
            h6 = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp
            ),
            subtitle1 = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                lineHeight = 14.sp
            ),
            subtitle2 = TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                lineHeight = 14.sp
            ),
            body1 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
            body2 = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                lineHeight = 24.sp
            ),
            button = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
            caption = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
            overline = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily)
        )
    }
}
