package expandabletext

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.markdown.FontResourceText
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette

/**
 * The default style reads LocalColorPalette where it is called, so its colour follows the current
 * composition.
 */
@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = TextStyle(
        color = LocalColorPalette.current.textColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    ),
) {
    // Bold text is drawn with the bold font file, any other weight with the regular one
    val fontRes = if (style.fontWeight != FontWeight.Bold) R.font.font_regular else R.font.font_bold
    // Text is always centred. The font size comes from the style and is also passed on its own.
    FontResourceText(
        text = text,
        modifier = modifier,
        fontSize = style.fontSize,
        textAlign = TextAlign.Center,
        fontRes = fontRes,
        style = style,
    )
}
