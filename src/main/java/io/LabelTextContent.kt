/*
 * Draws a bottom bar item label: the item title run through localizedString, in the given color at
 * fixedSp(7). It is bold only while the passed state holds true, which BottomNavigationContent
 * feeds from isLabelBold rather than from the item's selection.
 */
package io

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.markdown.scaledSp as fixedSp
import app.ui.localized as localizedString
import app.ui.render.AppTheme

@Composable
fun LabelTextContent(
    item: NavigationItem,
    selectedColor: Color,
    isSelected: MutableState<Boolean>,
) {
    val label: String = localizedString(item.title)
    Text(
        label,
        style = AppTheme.typography.h5.copy(
            color = selectedColor,
            fontSize = fixedSp(7),
            fontWeight = if (isSelected.value) FontWeight.Bold else FontWeight.Normal,
        ),
    )
}
