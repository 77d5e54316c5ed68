package globals

import analytics.AnalyticsListener

/**
 * Holds the analytics listener that logAnalyticsEvent sends every event to; it is set once the
 * analytics configuration has been loaded.
 */
object Globals {
    lateinit var analyticsTracker: AnalyticsListener
}
