/*
 * Shows a title and body by passing them straight to ExpandableStructureItem.
 */
package app.ui.about

import androidx.compose.runtime.Composable

@Composable
fun TextBlock(title: String, body: String) {
    ExpandableStructureItem(title, body)
}
