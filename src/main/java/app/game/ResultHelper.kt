package app.game

import analytics.AnalyticsApi

/**
 * Holds the app's analytics event catalogue; MainApplication.onCreate sets it before anything
 * reads it.
 */
object ResultHelper {
    lateinit var eventFactory: AnalyticsApi
}
