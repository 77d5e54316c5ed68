/*
 * Holds one shared composable lambda that draws the small close icon, tinted with the palette's
 * onSnackbar colour, for use as an icon button's content.
 */
package ui.snackbar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.render.CompositionLocals.LocalColorPalette
import es.vodafone.games.R

object SnackbarComposables {
    val closeIconContent: @Composable () -> Unit = {
        val colorPalette = LocalColorPalette.current
        Icon(
            painter = painterResource(R.drawable.ic_close_small),
            contentDescription = "Close",
            tint = colorPalette.onSnackbar)
    }
}
