/*
 * Loads item.icon with Coil's AsyncImage at 25dp, with 4dp padding above and 2dp below, tinted
 * wholly with the given color. The item title doubles as the accessibility description.
 */
package io

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun TintedIconContent(
    selectedColor: Color,
    item: NavigationItem,
) {
    AsyncImage(
        model = item.icon,
        contentDescription = item.title,
        modifier = Modifier.padding(top = 4.dp, bottom = 2.dp).size(25.dp),
        colorFilter = ColorFilter.tint(selectedColor),
    )
}
