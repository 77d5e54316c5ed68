/*
 * Draws a 40 dp arrow tinted with the palette's icon color, picking the glyph from the layout
 * direction.
 */
package app.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette

val iconContent: @Composable () -> Unit = {

    // Read the layout direction to dynamically mirror the arrow
    val icon = if (LocalLayoutDirection.current == LayoutDirection.Ltr) {

        Icons.AutoMirrored.Filled.ArrowBack

    } else {

        Icons.Filled.ArrowForward

    }

    val tint = LocalColorPalette.current.icon

    Icon(

        icon,

        contentDescription = "",

        modifier = Modifier.size(40.dp),

        tint = tint

    )

}
