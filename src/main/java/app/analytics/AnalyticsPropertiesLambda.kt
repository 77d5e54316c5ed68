package app.analytics

import android.os.Bundle
import com.adjust.sdk.AdjustAttribution

/**
 * Writes the Adjust attribution into a properties bundle; missing values are left out.
 */
class AnalyticsPropertiesLambda(private val attribution: AdjustAttribution) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        attribution.network?.let { bundle.putString("Adjust Network", it) }
        attribution.campaign?.let { bundle.putString("Adjust Campaign", it) }
        attribution.adgroup?.let { bundle.putString("Adjust Adgroup", it) }
        attribution.creative?.let { bundle.putString("Adjust Creative", it) }
        attribution.trackerName?.let { bundle.putString("Adjust Tracker", it) }
    }
}
