/*
 * Supplies a Ktor client setup without plugins. pluginConfig returns an empty block, and
 * clientConfig installs lenient JSON and simple INFO-level logging with developmentMode turned
 * off.
 */
package networkconfig

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.features.logging.SIMPLE

import kotlinx.serialization.json.Json

class PlainNetworkConfig : NetworkConfig {
    /**
     * Applying this block changes nothing, so no auth provider is installed.
     */
    override fun pluginConfig(): HttpClientConfig<*>.() -> Unit = {}
    override fun clientConfig(): HttpClientConfig<*>.() -> Unit = {
        install(JsonFeature) {
            serializer = KotlinxSerializer(Json {
                // Response fields with no matching property are skipped instead of failing
                // decoding.
                ignoreUnknownKeys = true
                explicitNulls = false
            })
        }
        install(Logging) {
            level = LogLevel.INFO
            logger = Logger.SIMPLE
        }
        developmentMode = false
    }
}
