package analytics

import app.store.AppState
import gu.ApiCall

/**
 * Receives config changes and each sent ApiCall.
 */
interface AnalyticsListener {
    fun onConfigChanged(config: AppState)
    fun onEventSent(apiCall: ApiCall)
}
