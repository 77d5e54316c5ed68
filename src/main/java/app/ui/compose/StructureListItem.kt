/*
 * Turns a `UIStructure` into a Material `Tab`. The enabled flag comes from the `enabled`
 * attribute, the modifier from `getModifier`, and the label from the `title` entry in
 * `structure.data`. The label is drawn by `TitleText` in the palette's selected or unselected text
 * color, and in bold when selected.
 */
package app.ui.compose

import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.applyModifier
import app.ui.getAttributes
import app.ui.getModifier
import app.ui.localized
import catalog.model.UIStructure

@Composable
fun StructureListItem(
    structure: UIStructure,
    selected: Boolean,
    onClick: () -> Unit
) {
    val palette = LocalColorPalette.current
    val textStyle = LocalTypography.current
    // If the structure has no attributes or no `enabled` entry, the tab stays enabled.
    val enabled = getAttributes(structure)?.get("enabled")?.asBoolean ?: true
    val modifier = Modifier.applyModifier(getModifier(structure))
    // When there is no title, the `text` slot below is null, so the tab is drawn without a label.
    val title = structure.data["title"]?.asString
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        text = if (title != null) {
            {
                TitleText(
                    title,
                    selected,
                    if (selected) palette.selectedText else palette.unselectedText,
                    textStyle.h1
                )
            }
        } else null,
        selectedContentColor = Color.Transparent
    )
}

@Composable
private fun TitleText(title: String, selected: Boolean, color: Color, style: TextStyle) {
    // The title is localized before display. The explicit size, weight and family given here take
    // precedence over the same properties in `style`.
    Text(
        text = localized(title),
        color = color,
        fontSize = 16.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        fontFamily = FontFamily.Default,
        style = style
    )
}
