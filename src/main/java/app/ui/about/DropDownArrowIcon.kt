package app.ui.about

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import es.vodafone.games.R

/**
 * Draws the drop-down arrow drawable, reading tint.value during composition so an animated color
 * State recolors the icon as it changes.
 */
@Composable
fun DropDownArrowIcon(tint: State<Color>) {
    Icon(
        painter = painterResource(R.drawable.arrow_drop_down),
        contentDescription = "Ment Drop Down Arrow",
        tint = tint.value
    )
}
