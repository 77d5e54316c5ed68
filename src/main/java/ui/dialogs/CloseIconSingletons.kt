/*
 * Holds one shared composable that draws the close icon tinted with the current palette's icon
 * color, so callers can reuse a single lambda instance.
 */
package ui.dialogs

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.render.CompositionLocals
import es.vodafone.games.R

object CloseIconSingletons {
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Close",
            tint = CompositionLocals.LocalColorPalette.current.iconColor
        )
    }
}
