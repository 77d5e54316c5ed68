package analytics

import app.store.AppState
import tracking.EventRequest

/**
 * Receives config changes and each sent EventRequest.
 */
interface AnalyticsListener {
    fun onConfigChanged(config: AppState)
    fun onEventSent(apiCall: EventRequest)
}
