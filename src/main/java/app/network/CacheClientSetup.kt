/*
 * Applies the subscription data source's base client settings and then its plugin settings to one
 * Ktor client configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

class CacheClientSetup(private val services: SubscriptionService) : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(plugin: HttpClientConfig<*>) {
        services.dataSource.clientConfig().invoke(plugin)
        services.dataSource.pluginConfig().invoke(plugin)
    }
}
