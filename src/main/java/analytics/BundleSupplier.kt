package analytics

import android.os.Bundle
import app.analytics.AnalyticsPropertiesLambda
import j9.AdjustSdk

/**
 * Returns attribution properties; gives null when there is no client, the config is disabled, or
 * no attribution exists.
 */
class BundleSupplier(val owner: AnalyticsManager) : () -> Bundle? {
    override fun invoke(): Bundle? {
        val adjustClient = owner.analyticsClient
        val bundle = run set@{
            if (adjustClient == null) {
                return@set null
            }
            val shouldExit = !adjustClient.paused && adjustClient.active
            if (shouldExit) {
                return@set null
            }
            if (!adjustClient.config2.isEnabled) {
                return@set null
            }
            val adjustSdk = adjustClient.client as AdjustSdk?
            val attribution = adjustSdk?.let {
                // Attribution is read only after the SDK reports ready.
                if (!it.isReady(null)) {
                    return@let null
                }
                it.state.attribution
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
