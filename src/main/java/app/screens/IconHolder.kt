/*
 * Holds a shared composable that draws the back drawable as an icon tinted with the palette's
 * iconTint.
 */
package app.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.render.CompositionLocals
import es.vodafone.games.R

/** The top bar's navigation icon: the back arrow. */
object IconHolder {
    /**
     * Defined once in the object, so every caller reuses the same lambda instance.
     */
    val iconComposable: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_back),
            contentDescription = "Back",
            tint = CompositionLocals.LocalColorPalette.current.iconTint,
        )
    }
}
