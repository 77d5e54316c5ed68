/*
 * Applies a StructureService's client settings and then its plugins to an HttpClient; a null
 * client leaves the config untouched.
 */
package app.network

import io.ktor.client.HttpClientConfig

class RatingPluginsConfigurator(val owner: StructureService) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        owner.client?.clientConfig()?.invoke(config)
        owner.client?.pluginConfig()?.invoke(config)
    }
}
