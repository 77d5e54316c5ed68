/*
 * Fetches a page of wallet articles for one device. Each fetchWallet call builds a fresh
 * HttpClient from the RequestConfigurer and applies the TenantHeaderConfig2 lambda to the request.
 * It then adds the query parameters and parses the response into UserWalletArticles.
 */
package app.network

import networkconfig.NetworkConfig
import app.wallet.UserWalletArticles
import base.DrawablesScheduler
import networkconfig.ProjectNetworkConfig
import project.ProjectDetails
import io.ktor.client.HttpClient
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url

class UserWalletService(
    projectNetworkConfig: ProjectNetworkConfig,
    val projectDetails: ProjectDetails,
) : DrawablesScheduler(), WalletDataSource {

    val client: NetworkConfig = projectNetworkConfig
    val baseUrl = projectDetails.walletBaseUrl
    val clientConfig = RequestConfigurer(this)
    val requestConfig = TenantHeaderConfig2(this)

    override suspend fun fetchWallet(
        inclContTypes: List<String>,
        devId: String,
        offset: String
    ): UserWalletArticles {
        // use closes this per-call client once the response is read or an exception is thrown.
        return HttpClient(clientConfig).use { httpClient ->
            httpClient.request<UserWalletArticles> {
                requestConfig(this)
                // one query parameter per requested content type
                inclContTypes.forEach {
                    parameter("inclContTypes", it)
                }
                // The page size is fixed at 40 here, so the caller only chooses the offset.
                parameter("limit", "40")
                parameter("offset", offset)
                url("/wallet/userarticles")
                parameter("devId", devId)
            }
        }
    }
}
