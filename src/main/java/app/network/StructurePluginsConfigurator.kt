/*
 * Copies a ContentDeliveryUrlService's client settings and then its plugin settings into a new
 * HttpClient configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

class StructurePluginsConfigurator(val owner: ContentDeliveryUrlService) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        owner.httpClient.clientConfig().invoke(config)
        owner.httpClient.pluginConfig().invoke(config)
    }
}
