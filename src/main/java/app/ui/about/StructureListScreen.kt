package app.ui.about

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import ui.ColumnScope
import app.ui.render.CompositionLocals.LocalColorPalette
import catalog.model.UIStructure

/**
 * Shows each child of the structure as an expandable card in a lazy column, with a divider after
 * each one. Each card takes "title" and "subTitle" from the child's JSON data. Every card keeps
 * its own expanded flag. Tapping the card or its arrow flips that flag, which drives the arrow's
 * rotation and color animations. The same flag decides whether the subtitle is rendered as HTML in
 * a native text view.
 */
@Composable
fun StructureList(structure: UIStructure, modifier: Modifier = Modifier, extra: Any? = null, content: ((ColumnScope) -> Unit)? = null) {
    val children = structure.children
    // The spacer is emitted outside the LazyColumn, so it stays above the list and does not scroll
    // with the items.
    Spacer(modifier = Modifier.height(20.dp))
    LazyColumn(modifier = modifier
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp)) {
        // Each child's data must be a JSON object with string "title" and "subTitle" entries. A
        // missing key makes get return null, and the asString call on it then throws.
        items(children.size) { index ->
            val child = children[index]
            ExpandableStructureItem(
                child.data.asJsonObject.get("title").asString.toString(),
                child.data.asJsonObject.get("subTitle").asString.toString()
            )
            Divider(modifier = Modifier.height(1.dp).background(LocalColorPalette.current.divider))
        }
    }
}

/**
 * Reading value here during composition subscribes the caller to the flag, so a flip recomposes
 * the card.
 */
fun isExpanded(expanded: MutableState<Boolean>) : Boolean {
    return expanded.value
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExpandableStructureItem(title: String, subTitle: String) {
    // rememberSaveable keeps the flag when the saved state is restored, rather than resetting
    // every card to collapsed.
    val expanded = rememberSaveable { mutableStateOf(false) }
    // The target is 180f when expanded, turning the arrow upside down. Expanding animates it from
    // 0 to 180, and collapsing animates it back.
    val rotation = animateFloatAsState(if (isExpanded(expanded)) 180f else 0f)
    val arrowColor = animateColorAsState(
        if (!isExpanded(expanded)) LocalColorPalette.current.text else LocalColorPalette.current.highlight
    )
    val textColor = LocalColorPalette.current.text
    // Keyed on the state object, so the same callback instance is reused across recompositions of
    // this card.
    val onClick = remember(expanded) { ToggleExpandedCallback(expanded) }

    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .animateContentSize(tween(durationMillis = 300, easing = LinearOutSlowInEasing)),
        border = BorderStroke(0.dp, LocalColorPalette.current.border),
        elevation = 0.dp
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = title, modifier = Modifier.weight(1f), color = textColor)
                // Taps on the arrow are handled by this lambda instead of the card's onClick. Both
                // perform the same flip.
                IconButton(
                    onClick = { expanded.value = !isExpanded(expanded) },
                    modifier = Modifier.rotate(rotation.value)
                ) {
                    DropDownArrowIcon(arrowColor)
                }
            }
            // The AndroidView exists only while expanded, so every expand builds a new text view
            // through the factory and sets the HTML through update.
            if (isExpanded(expanded)) {
                AndroidView(
                    factory = TextViewFactory(textColor.toArgb(), 14.sp),
                    update = HtmlTextSetter(subTitle)
                )
            }
        }
    }
}
