package app.ui.render

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The data of the page a widget is shown on (its "title" names the page for analytics), as the
 * screen that renders the page provides it; null when nothing is provided.
 */
val LocalPageData = staticCompositionLocalOf<Map<String, Any?>?> { null }
