/*
 * Draws a 24 dp close icon from the app's vector drawable, tinted with the palette's icon colour,
 * and passes taps to the caller's onClick.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette

@Composable
fun CloseButton(onClick: () -> Unit) {
    // The palette comes from a composition local, so the tint follows whichever palette an
    // enclosing provider supplies.
    val palette = LocalColorPalette.current
    IconActionButton(
        Modifier.size(24.dp),
        ImageVector.vectorResource(R.drawable.ic_close),
        Modifier.size(24.dp),
        "Close",
        palette.iconTint,
        onClick = onClick
    )
}
