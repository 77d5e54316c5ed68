/*
 * Draws the close icon drawable as a Compose image, tinted with the icon color from the current
 * color palette composition local.
 */
package app.player

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.ui.render.CompositionLocals

val CloseIconComposable: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = es.vodafone.games.R.drawable.ic_close),
        contentDescription = "Close",
        colorFilter = ColorFilter.tint(CompositionLocals.LocalColorPalette.current.iconColor)
    )
}
