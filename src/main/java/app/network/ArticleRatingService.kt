/*
 * Fetches and stores a user's article rating over HTTP with Ktor, implementing RatingApi. Each
 * call builds a short-lived HttpClient set up by ClientPluginsConfigurator and applies the shared
 * RequestConfigurator to a fresh request builder. It then adds its own path and method and reads
 * the typed response.
 */
package app.network

import base.DrawablesScheduler
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.InternalAPI
import networkconfig.NetworkConfig
import networkconfig.ProjectNetworkConfig
import project.ProjectDetails
import rating.RatingApi
import remote.models.FetchArticleRatingResponse
import remote.models.PutArticleRatingRequest
import urlhelper.appendPath

class ArticleRatingService(
    client: ProjectNetworkConfig,
    val settings: ProjectDetails,
) : RatingApi, DrawablesScheduler() {
    val client: NetworkConfig = client
    val baseUrl: String = settings.baseUrl
    val clientConfigurator: ClientPluginsConfigurator = ClientPluginsConfigurator(this)
    val requestConfigurator: RequestConfigurator = RequestConfigurator(this)

    override suspend fun fetchArticleRating(articleId: String): FetchArticleRatingResponse {
        // use closes the client once the response is read or the call throws, so no client
        // outlives a single request.
        return HttpClient(clientConfigurator).use { httpClient ->
            val requestBuilder = HttpRequestBuilder().apply {
                // The shared base URL and headers are applied first, before this call's own path.
                requestConfigurator(this)

                appendPath("$articleId/rating/user/article/")
            }
            // No method is set here, so the builder's default GET is sent.
            HttpStatement(requestBuilder, httpClient).receive<FetchArticleRatingResponse>()
        }
    }

    @OptIn(InternalAPI::class)
    override suspend fun putArticleRating(request: PutArticleRatingRequest) {
        return HttpClient(clientConfigurator).use { httpClient ->
            val requestBuilder = HttpRequestBuilder().apply {
                requestConfigurator(this)

                appendPath("/rating")
                method = HttpMethod.Put
                body = request
            }
            // receive<Unit> waits for the call to finish and discards any response body.
            HttpStatement(requestBuilder, httpClient).receive<Unit>()
        }
    }
}
