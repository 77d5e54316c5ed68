/*
 * Applies the device control service's httpClient base settings and then its plugin settings to
 * one Ktor client configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

class ServiceClientSetupAlt(private val services: DeviceControlServiceImpl) : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(plugin: HttpClientConfig<*>) {
        services.httpClient.clientConfig().invoke(plugin)
        services.httpClient.pluginConfig().invoke(plugin)
    }
}
