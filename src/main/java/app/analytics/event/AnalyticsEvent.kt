package app.analytics.event

import android.os.Bundle

/**
 * The event as an analytics client receives it: its parameters and, when it has one, its own
 * name.
 */
class AnalyticsEvent(val params: Bundle, val name: String?)
