package app.ui.artist

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Modifier factory of a tap zone: a click with the theme's default ripple. */
fun RippleClickModifier(onClick: () -> Unit): @Composable Modifier.() -> Modifier = {
    clickable(onClick = onClick)
}
