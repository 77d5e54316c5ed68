package app.network

import uq.b_2

class RequestConfigurer(val owner: UserWalletService) : Function1<b_2, Unit> {
    override fun invoke(httpRequestBuilder: b_2) {
        // Client settings go onto the builder before plugin settings.
        owner.client.clientConfig().a(httpRequestBuilder)
        owner.client.pluginConfig().a(httpRequestBuilder)
    }
}
