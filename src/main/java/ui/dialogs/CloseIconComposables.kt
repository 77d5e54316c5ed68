/*
 * Holds the close icon as a composable lambda value that can go straight into a slot parameter,
 * tinted with the palette's primary text colour.
 */
package ui.dialogs

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette

internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close), contentDescription = "Close", tint = LocalColorPalette.current.textPrimary
    )
}
