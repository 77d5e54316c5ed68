/*
 * Holds one shared composable lambda that renders a given title through AlbumTitle.
 */
package app.albums

import androidx.compose.runtime.Composable

object TitleHolder {
    val titleContent: @Composable (String) -> Unit = { newTitle -> AlbumTitle(newTitle) }
}
