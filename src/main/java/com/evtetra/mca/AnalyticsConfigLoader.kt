package com.evtetra.mca

import analytics.AnalyticsListener
import analytics.AnalyticsManager
import analytics.SuperPropertiesComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.gson.Gson
import globals.Globals
import app.store.AppState
import app.download2.MainViewModel

internal suspend fun loadAnalyticsConfig(
    stateHolder: State<AppState>,
    viewModel: MainViewModel,
    activity: MainActivity,
    analyticsState: MutableState<AnalyticsListener?>,
    authState: MutableState<Boolean>
) {
    // Every session counts as an account here, a guest's too: the first analytics event (the start
    // destination) comes before any sign-in, so the tracker is made as soon as the configuration is
    // there.
    val analytics = viewModel.configuration?.analytics
    if (analytics != null) {
        var tracker = analyticsState.value
        val uiState = stateHolder.value
        val analyticsConfigString = Gson().toJson(analytics)
        // The tracker is created only once and then kept in the state
        if (tracker == null) {
            tracker = run {
                val application = activity.application as MainApplication
                val created = AnalyticsManager(
                    application,
                    SuperPropertiesComposer(uiState, analyticsConfigString),
                    analyticsConfigString
                )
                Globals.analyticsTracker = created
                created
            }
        }
        analyticsState.value = tracker
    }

    // Account info is published even when there is no analytics configuration.
    authState.value = stateHolder.value.isAuthenticated
}
