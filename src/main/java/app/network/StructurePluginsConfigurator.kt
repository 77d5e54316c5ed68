package app.network

import io.ktor.client.HttpClientConfig

/**
 * Applies the owner's client settings first, then its plugin settings.
 */
class StructurePluginsConfigurator(val owner: DeliveryUrlService) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        owner.httpClient.clientConfig().configure(config)
        owner.httpClient.pluginConfig().configure(config)
    }
}
