/*
 * Applies the translation service client's base settings and then its plugin settings to the given
 * Ktor client configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

class CacheClientSetupAlt(private val services: TranslationService) : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(plugin: HttpClientConfig<*>) {
        services.client.clientConfig().invoke(plugin)
        services.client.pluginConfig().invoke(plugin)
    }
}
