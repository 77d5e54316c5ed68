package app.config

import androidx.compose.runtime.staticCompositionLocalOf
import app.store.AppState

/**
 * The app state whose loaded config structure ([app.config.json.toConfigObject]) the splash reads:
 * theme default, navigation start, onboarding options. Null until the root screen provides it.
 */
val LocalRemoteConfig = staticCompositionLocalOf<AppState?> { null }
