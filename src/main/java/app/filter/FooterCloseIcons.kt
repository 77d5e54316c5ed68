/*
 * Holds a close-icon slot for footers.
 */
package app.filter

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette

object FooterCloseIcons {
    /**
     * It draws the close drawable labelled "Close" for accessibility, tinted with the current
     * palette's icon colour read during composition.
     */
    val closeIconSlot: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Close",
            tint = LocalColorPalette.current.iconColor,
        )
    }
}
