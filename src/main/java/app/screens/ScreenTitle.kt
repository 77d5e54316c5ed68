package app.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.ui.render.CompositionLocals

/** Sizes of a page title, in sp. */
enum class TitleStyle(val fontSize: Int) {
    Large(24),
}

/** A page title: centred, in the base colour, at most two lines. */
@Composable
fun ScreenTitle(title: String, modifier: Modifier = Modifier, style: TitleStyle = TitleStyle.Large) {
    Text(
        text = title,
        modifier = modifier,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Center,
        style = CompositionLocals.LocalTypography.current.h1.copy(
            color = CompositionLocals.LocalColorPalette.current.baseColor,
            fontSize = style.fontSize.sp,
        ),
    )
}

/** A page title with [content] after it on the same line. */
@Composable
fun PageTitle(text: String, content: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        ScreenTitle(text)
        content()
    }
}
