package app.ui.render

import androidx.compose.runtime.staticCompositionLocalOf
import catalog.model.UIStructure

/** The structure of the page being shown; null outside a loaded page. */
val LocalStructure = staticCompositionLocalOf<UIStructure?> { null }

/** The app's configuration structure (its layout, with the bottom navigation); null when none is provided. */
val LocalUIStructure = staticCompositionLocalOf<UIStructure?> { null }
