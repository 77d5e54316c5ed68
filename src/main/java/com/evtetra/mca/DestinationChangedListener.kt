package com.evtetra.mca

import androidx.compose.runtime.MutableState
import app.ui.support.SharedUtils
import o6.k_2
import o6.r_2
import unnamed.ConfigNavHostState

internal class DestinationChangedListener(
    private val currentRoute: MutableState<String>,
    private val config: MutableState<ConfigNavHostState?>,
) : k_2.b_2 {
    override fun a(
        controller: k_2,
        destination: r_2,
    ) {

        // A null C becomes an empty string, so currentRoute never holds null.
        currentRoute.value = destination.C ?: ""

        // If config, its screens or the home route is null, the comparison fails and the generic
        // screen view is logged.
        if (currentRoute.value == config.value?.screens?.home?.route) {
            SharedUtils.logAnalyticsEvent(
                SharedUtils.publicationsProvider.homeScreenViewEvent(currentRoute.value)
            )
        } else
            SharedUtils.logAnalyticsEvent(
                SharedUtils.publicationsProvider.screenViewEvent(currentRoute.value)
            )


    }

}
