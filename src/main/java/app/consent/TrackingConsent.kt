package app.consent

/**
 * Whether the user allows analytics to be collected.
 */
interface TrackingConsent {
    val isAnalyticsOpen: Boolean
}
