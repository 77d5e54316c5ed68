/*
 * Holds a close-icon slot for toolbars.
 */
package app.filter

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette

object ToolbarCloseIcons {
    /**
     * It draws the close drawable with a "Close" content description, tinted with the palette's
     * icon colour read at composition time.
     */
    val closeIconSlot: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Close",
            tint =
                LocalColorPalette.current.iconColor,
        )
    }
}
