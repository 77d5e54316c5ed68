package app.ui.render

import androidx.compose.runtime.staticCompositionLocalOf
import app.loading.AsyncViewHost

/**
 * The engine that loads and renders structures below it (DynamicStructure provides it); null when
 * no engine is provided, and then nothing is rendered.
 */
val LocalAsyncViewHost = staticCompositionLocalOf<AsyncViewHost?> { null }
