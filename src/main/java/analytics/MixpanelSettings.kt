/*
 * Supplies Mixpanel client settings from the inherited clients config: the first entry whose
 * "service" is "mixpanel" provides the token and enabled flag, and extras merge the base extras
 * with the bundle from bundleQualifier.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.bundle.BundleBuilder
import com.google.gson.JsonObject
import evtetra.analytics.client.MixpanelAnalyticsClient

class MixpanelSettings(context: Context, superPropertiesComposer: SuperPropertiesComposer, token: String?, private val bundleQualifier: BundleSupplier) : AnalyticsProvider(context, token, superPropertiesComposer), MixpanelAnalyticsClient.MixpanelSettings {

    private val mixpanelConfig: JsonObject?

    init {
        val clients = clients
        // Null when there is no clients list or no mixpanel entry; token() then returns null and
        // isEnabled false.
        this.mixpanelConfig = if (clients == null)
            null
        else
            clients.firstOrNull { element -> "mixpanel" == element.get("service").asString }
    }

    override fun token(): String? {
        val config = mixpanelConfig

        return config?.get("token")?.asString
    }

    override val isEnabled: Boolean get() {
        val config = mixpanelConfig

        val enabledElement = config?.get("enabled")
        // True only when the entry exists, has an "enabled" field, and that field reads as true.
        return config != null && enabledElement != null && enabledElement.asBoolean
    }


    override val extras: Bundle get() {
        val bundle = super.extras
        val ex = bundleQualifier.invoke()
        // Entries from the supplier's bundle are put into the base bundle, which is returned.
        BundleBuilder.putAll(bundle, ex)
        return bundle
    }

    override fun flush() {

    }
}
