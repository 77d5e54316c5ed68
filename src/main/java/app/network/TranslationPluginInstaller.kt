package app.network

import io.ktor.client.HttpClientConfig

/**
 * Applies the client configuration of [UserDataService] to a new HTTP client.
 */
class TranslationPluginInstaller(val service: UserDataService) : (HttpClientConfig<*>) -> Unit {
    /**
     * Runs clientConfig, then pluginConfig, on the same config.
     */
    override fun invoke(config: HttpClientConfig<*>) {
        service.serviceProvider.clientConfig().invoke(config)
        service.serviceProvider.pluginConfig().invoke(config)
    }
}
