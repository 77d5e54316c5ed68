/*
 * Shows text capped at three lines with an ellipsis, plus a toggle button once the capped text is
 * found to overflow. Text reports each layout through LayoutResultSetter into layoutResult. The
 * effect keyed on that value runs OverflowCheck, which sets hasOverflow, and the button's
 * ExpandToggle flips isExpanded, which lifts maxLines to Int.MAX_VALUE.
 */
package expandabletext

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.LocalTextStyle
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

@Composable
fun ExpandableText(
    text : String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
) {
    var layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    var isExpanded = remember { mutableStateOf(false) }
    var hasOverflow = remember { mutableStateOf(false) }

    Column {
        Text(
                text = text,
                modifier = modifier,
                style = style,
                maxLines = if (isExpanded.value) Int.MAX_VALUE else 3,
                onTextLayout = LayoutResultSetter(layoutResult),
                overflow = TextOverflow.Ellipsis,
        )
        // The button also shows while expanded so the text can be collapsed again. For example,
        // five wrapped lines get an ellipsis and a button, while two lines get neither.
        if (hasOverflow.value || isExpanded.value) {
            TextButton(onClick = ExpandToggle(isExpanded)) {
                ReadMoreButtonContent(isExpanded)(this)
            }
        }
    }

    // Each new layout result relaunches the check.
    LaunchedEffect(layoutResult.value, block = OverflowCheck(layoutResult, isExpanded, hasOverflow))
}
