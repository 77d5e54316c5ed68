/*
 * Ktor client-config lambda that applies the service network client's settings, then its plugin
 * settings, to one config.
 */
package app.network

import io.ktor.client.HttpClientConfig

class MssSubscriptionCacheHandler(val service: MssSubscriptionService) :
    (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        service.networkClient.clientConfig().invoke(config)
        service.networkClient.pluginConfig().invoke(config)
    }

}
