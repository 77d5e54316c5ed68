/*
 * Draws the copy drawable with no explicit tint, so Icon applies its default content colour.
 */
package ui.dialogs

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import es.vodafone.games.R

@Composable
internal fun CopyIconContent() {
    Icon(
        painterResource(R.drawable.ic_content_copy), "Copy"
    )
}
