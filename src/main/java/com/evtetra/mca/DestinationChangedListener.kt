/*
 * Copies each new destination's route into a shared state, then logs one analytics event built
 * from the publications provider.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import app.ui.support.SharedUtils
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import unnamed.ConfigNavHostState

internal class DestinationChangedListener(
    private val currentRoute: MutableState<String>,
    private val config: MutableState<ConfigNavHostState?>,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {

        // A destination with no route is stored as an empty string.
        currentRoute.value = destination.route ?: ""

        // The home route logs fetchCategories. Other routes log fetchByToken, and so does any
        // route while the config or its home screen is null.
        if (currentRoute.value == config.value?.screens?.home?.route) {
            SharedUtils.logAnalyticsEvent(
                SharedUtils.getPublicationsProvider().fetchCategories()
            )
        } else
            SharedUtils.logAnalyticsEvent(
                SharedUtils.getPublicationsProvider().fetchByToken(currentRoute.value)
            )


    }

}
