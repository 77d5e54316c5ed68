package com.evtetra.mca

import account.AccountInfo
import analytics.AnalyticsTracker
import analytics.AppAnalyticsTracker
import analytics.DefaultErrorHandler
import analytics.SuperProperties
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.gson.Gson
import globals.Globals
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import state.UiEvent
import state.UiState
import util.toAccountInfo
import app.download2.MainViewModel

internal suspend fun loadAnalyticsConfig(
    stateHolder: State<UiState>,
    viewModel: MainViewModel,
    activity: MainActivity,
    analyticsState: MutableState<AnalyticsTracker?>,
    authState: MutableState<AccountInfo?>
) {
    // Without an account nothing is updated, not even authState.
    val account = stateHolder.value.account ?: return
    val analytics = viewModel.remoteConfiguration?.analytics
    if (analytics != null) {
        var tracker = analyticsState.value
        val uiState = stateHolder.value
        val analyticsConfigString = Gson().toJson(analytics)
        // The tracker is created only once and then kept in the state
        if (tracker == null) {
            tracker = if (uiState.account != null) {
                val application = activity.application as MainApplication
                val created = AppAnalyticsTracker(
                    application,
                    SuperProperties(uiState, analyticsConfigString),
                    analyticsConfigString
                )
                // The error handler is set before the queued reports are flushed.
                created.reporter()?.errorHandler = DefaultErrorHandler
                val queue = created.reportQueue()
                if (queue != null) {
                    // The flush runs in GlobalScope, so it is not awaited and is not cancelled
                    // with the caller.
                    GlobalScope.launch { queue.flush() }
                }
                Globals.analyticsTracker = created
                created
            } else {
                null
            }
        }
        analyticsState.value = tracker
    }

    // Account info is published even when there is no analytics configuration.
    authState.value = toAccountInfo(account)
    viewModel.dispatch(UiEvent.AccountLoaded(toAccountInfo(account)))
}
