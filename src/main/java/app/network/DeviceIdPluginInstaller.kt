/*
 * Sets up a new Ktor client for DeviceIdService by applying its network config's client settings,
 * then its plugin settings.
 */
package app.network

import io.ktor.client.HttpClientConfig

class DeviceIdPluginInstaller(val service: DeviceIdService) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        service.client.clientConfig().invoke(config)
        service.client.pluginConfig().invoke(config)
    }
}
