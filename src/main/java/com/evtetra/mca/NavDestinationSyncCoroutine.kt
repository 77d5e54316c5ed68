package com.evtetra.mca

import androidx.compose.runtime.MutableState
import unnamed.ConfigNavHostState

internal suspend fun navDestinationSyncCoroutine(
    activity: MainActivity,
    currentRoute: MutableState<String>,
    config: MutableState<ConfigNavHostState?>,
) {
    val listener = DestinationChangedListener(currentRoute, config)

    // Register the listener and report the current destination right away
    activity.navController.p.add(listener)

    // With g empty nothing is reported now, so currentRoute keeps its old value until the listener
    // fires.
    if (activity.navController.g.isNotEmpty()) {
        listener.a(
            activity.navController,
            activity.navController.g.last().w
        )
    }

}
