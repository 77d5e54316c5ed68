/*
 * An empty composable for slots that must be filled but should show nothing.
 */
package ui.dialogs

import androidx.compose.runtime.Composable

@Composable
internal fun PlaceholderContent() {
    // Renders nothing.
}
