/*
 * Used as the HttpClient config block and applies the network config's client settings first, then
 * its plugin settings.
 */
package app.network

import io.ktor.client.HttpClientConfig

internal class NewsLetterClientConfigurer(
    private val service: NewsLetterSubscriptionService
) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(block: HttpClientConfig<*>) {
        service.networkClient.clientConfig().invoke(block)
        service.networkClient.pluginConfig().invoke(block)
    }
}
