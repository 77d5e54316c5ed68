/*
 * Client-config lambda that applies the service client's base settings, then its plugin settings,
 * to Ktor's config.
 */
package app.network

import io.ktor.client.HttpClientConfig

class VersionUpdateCacheHandler(val service: VersionUpdateService) :
    (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        service.client.clientConfig().invoke(config)
        service.client.pluginConfig().invoke(config)
    }

}
