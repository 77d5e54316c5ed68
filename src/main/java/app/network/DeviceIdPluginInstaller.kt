package app.network

/**
 * Runs clientConfig, then pluginConfig, from the service's client on the same config.
 */
class DeviceIdPluginInstaller(val service: DeviceIdService) : (uq.b_2<*>) -> Unit {
    override fun invoke(config: uq.b_2<*>) {
        service.client.clientConfig(config)
        service.client.pluginConfig(config)
    }
}
