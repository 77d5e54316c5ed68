/*
 * Concrete AnalyticsProvider that adds nothing beyond the base class's parsed properties, event
 * name and extras.
 */
package analytics

import com.evtetra.mca.MainApplication

class BasicAnalyticsProvider(
    val application: MainApplication,
    superPropertiesComposer: SuperPropertiesComposer,
    s: String?
) : AnalyticsProvider(application, s, superPropertiesComposer)
