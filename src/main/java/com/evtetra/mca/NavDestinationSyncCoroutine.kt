/*
 * Keeps the route state in step with navigation for the lifetime of the calling coroutine.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.awaitCancellation
import unnamed.ConfigNavHostState

internal suspend fun navDestinationSyncCoroutine(
    activity: MainActivity,
    currentRoute: MutableState<String>,
    config: MutableState<ConfigNavHostState?>,
) {
    val listener = DestinationChangedListener(currentRoute, config)

    // Register the listener and report the current destination right away
    activity.navController.addOnDestinationChangedListener(listener)
    try {
        // Suspends until cancelled, and the finally block then unregisters the listener so it
        // cannot outlive the scope.
        awaitCancellation()
    } finally {
        activity.navController.removeOnDestinationChangedListener(listener)
    }


}
