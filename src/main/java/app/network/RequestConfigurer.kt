/*
 * Applies the owner's client configuration and then its plugin configuration, in that order, to a
 * Ktor HttpClientConfig.
 */
package app.network

import io.ktor.client.HttpClientConfig

class RequestConfigurer(val owner: UserWalletService) : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(httpRequestBuilder: HttpClientConfig<*>) {
        owner.client.clientConfig().invoke(httpRequestBuilder)
        owner.client.pluginConfig().invoke(httpRequestBuilder)
    }
}
