package app.ui.compose

import androidx.compose.runtime.Composable
import ui.ColumnScope

/** The logo toolbar of a page with hot keys (see mainToolbar); [hasTabs] adds its search key. */
@Composable
fun LogoScreen(hasTabs: Boolean, onAction: ((ColumnScope) -> Unit)?) =
    mainToolbar(showSearchButton = hasTabs, onAction = onAction)
