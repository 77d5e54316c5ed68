package app.network

/**
 * Applies the client configuration of [UserDataService] to a new HTTP client.
 */
class TranslationPluginInstaller(val service: UserDataService) : (uq.b_2<*>) -> Unit {
    /**
     * Runs clientConfig, then pluginConfig, on the same config.
     */
    override fun invoke(config: uq.b_2<*>) {
        service.serviceProvider.clientConfig(config)
        service.serviceProvider.pluginConfig(config)
    }
}
