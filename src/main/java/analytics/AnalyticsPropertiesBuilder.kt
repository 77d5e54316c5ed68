/*
 * Fills a Bundle with the super properties sent with analytics events: fixed values such as
 * channel, package name and app version, optional ones copied from the composer, and values read
 * from the current config.
 */
package analytics

import android.os.Bundle
import app.bundle.BundleBuilder

internal class AnalyticsPropertiesBuilder(private val properties: SuperPropertiesComposer) : Function1<Bundle, Unit> {

    override fun invoke(bundle: Bundle) {
        BundleBuilder.putString("Environment", if ("live" == "live") "liv" else "stg", bundle)
        // Each optional property is added only when the composer returns a non-null value; a null
        // leaves the key absent.
        properties.getSuperProperty("affiliateId")?.let { BundleBuilder.putString("Affiliate Id", it, bundle) }
        properties.getSuperProperty("partner")?.let { BundleBuilder.putString("Partner", it, bundle) }
        properties.getSuperProperty("service")?.let { BundleBuilder.putString("Service", it, bundle) }
        properties.getSuperProperty("serviceCategory")?.let { BundleBuilder.putString("Service Category", it, bundle) }
        properties.getSuperProperty("contentCategory")?.let { BundleBuilder.putString("Content Category", it, bundle) }
        BundleBuilder.putString("Channel", "APP Android", bundle)
        // config must be non-null here and at the two reads below, or the !! throws.
        BundleBuilder.putString("Device ID", properties.config!!.deviceId.toString(), bundle)
        BundleBuilder.putString("Package Name", "com.example.arcade", bundle)
        BundleBuilder.putString("Marketing Flavor", "ONPORTAL", bundle)
        BundleBuilder.putString("App Version", "4.0.1", bundle)

        // isAuthenticated true gives "Logged In", false gives "Not Logged In".
        BundleBuilder.putString("Authorization Status", if (properties.config!!.isAuthenticated) "Logged In" else "Not Logged In", bundle)
        BundleBuilder.putString("Subscription Types", properties.config!!.subscriptionsTypeIds.toString(), bundle)
    }
}
