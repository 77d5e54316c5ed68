/*
 * Declares the plugin and client Ktor configuration blocks each setup supplies.
 */
package networkconfig

import io.ktor.client.HttpClientConfig

interface NetworkConfig {
    fun pluginConfig(): HttpClientConfig<*>.() -> Unit

    fun clientConfig(): HttpClientConfig<*>.() -> Unit
}
