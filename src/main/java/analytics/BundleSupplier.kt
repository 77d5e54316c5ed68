/*
 * Builds a Bundle of attribution properties from the manager's analytics client. It returns null
 * when the client is absent, paused, inactive or disabled, or has no attribution.
 */
package analytics

import android.os.Bundle
import app.analytics.AnalyticsPropertiesLambda
import com.adjust.sdk.AdjustInstance

class BundleSupplier(val owner: AnalyticsManager) : () -> Bundle? {
    override fun invoke(): Bundle? {
        val adjustClient = owner.analyticsClient
        // Each failed check leaves the labelled block with null, and that null becomes the result.
        val bundle = run set@{
            if (adjustClient == null) {
                return@set null
            }
            val shouldExit = adjustClient.paused || !adjustClient.active
            if (shouldExit) {
                return@set null
            }
            if (!adjustClient.config2.isEnabled) {
                return@set null
            }
            // When the client object is null, attribution is taken as null, so the result is null
            // too.
            val adjustSdk = adjustClient.client as AdjustInstance?
            val attribution = adjustSdk?.let {
                if (!adjustClient.active) {
                    return@let null
                }
                adjustClient.attribution
            }
            if (attribution == null) {
                return@set null
            }
            val props = AnalyticsPropertiesLambda(attribution)
            val result = Bundle()
            props.invoke(result)
            return@set result
        }
        return bundle
    }
}
