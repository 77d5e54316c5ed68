/*
 * Renders the subscription link text as a full-width clickable paragraph, set in 11-unit scaled h4
 * type in the secondary color, with 24dp below it. Taps go to a LinkClickHandler built from the
 * item's three values. ClickableText passes that handler the offset of the tapped character.
 */
package ui.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import ui.ColumnScope
import app.markdown.scaledSp

@Suppress("ParamsComparedByRef")
class SubscriptionButtonItem(
    private val modifier: AnnotatedString,
    private val text: String,
    private val onClick: (ColumnScope) -> Unit,
) {

    @Composable
    fun renderItem(item: LazyItemScope) {
        val style = LocalTypography.current.h4.copy(
            color = LocalColorPalette.current.textSecondary,
            fontSize = scaledSp(11),
            textAlign = TextAlign.Start,
        )
        // remember is keyed on all three values, so the handler survives recomposition and is
        // rebuilt only when one of them changes; dropping a key would leave it holding stale
        // values.
        val clickListener = remember(modifier, text, onClick) { LinkClickHandler(modifier, text, onClick) }
        // The annotated string held in modifier is what gets drawn; the plain text only reaches
        // the handler.
        ClickableText(
            text = modifier,
            modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
            style = style,
            onClick = clickListener::invoke,
        )
    }
}
