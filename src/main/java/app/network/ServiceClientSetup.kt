/*
 * Applies the content details session's base client settings and then its plugin settings to one
 * Ktor client configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

class ServiceClientSetup(private val services: ContentDetailsService) : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(plugin: HttpClientConfig<*>) {
        services.session.clientConfig().invoke(plugin)
        services.session.pluginConfig().invoke(plugin)
    }
}
