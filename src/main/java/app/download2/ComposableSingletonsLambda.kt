/*
 * Composable lambda that shows ProgressBar filled with a solid brush in the palette's fg0 colour,
 * read from LocalColorPalette.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.SolidColor
import app.screens.ProgressBar
import app.ui.render.CompositionLocals.LocalColorPalette

val `ComposableSingletons$Lambda`: @Composable () -> Unit = {
        val palette = LocalColorPalette.current
        ProgressBar(brush = SolidColor(palette.fg0))
}
