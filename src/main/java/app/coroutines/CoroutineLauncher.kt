package app.coroutines

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the [scope] that the splash screen's blocks are started in (the composition's scope).
 */
class CoroutineLauncher(val scope: CoroutineScope)
