/*
 * Composable that shows a subtitle beside an arrow button, and shows label below them while
 * expandedState is true. The caller owns expandedState, so the expanded flag lasts as long as the
 * caller keeps it. The subtitle and arrow take their colour from pageState, the button's opacity
 * comes from alphaState, and the expanded text uses updatedAt as its colour.
 */
package app.ui.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun ItemContent(
    updatedAt: Color,
    label: String,
    pageState: State<Color>,
    subtitle: String,
    expandedState: MutableState<Boolean>,
    alphaState: State<Float>
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 9 and 1 give the subtitle nine tenths of the row width and the button one
            // tenth; the subtitle stops at three lines and ends with an ellipsis.
            Text(
                color = pageState.value,
                text = subtitle,
                modifier = Modifier.weight(9f, fill = true),
                fontSize = MaterialTheme.typography.body1.fontSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            // Tapping flips the caller's expandedState, which recomposes this item and adds or
            // removes the block below.
            IconButton(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .alpha(alphaState.value),
                onClick = { expandedState.value = !expandedState.value },
                content = {
                    DropDownArrowIcon(pageState)
                }
            )
        }
        if (isExpanded(expandedState)) {
            // The colour is turned into an ARGB int because the Android view factory takes plain
            // values.
            val textColor = updatedAt.toArgb()
            val textSize = MaterialTheme.typography.subtitle1.fontSize
            // Remembering the factory keyed on colour and size, and the setter keyed on label,
            // makes new instances only when those keys change.
            AndroidView(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 12.dp),
                factory = remember(textColor, textSize) { TextViewFactory(textColor, textSize) },
                update = remember(label) { HtmlTextSetter(label) }
            )
        }
    }
}
