/*
 * Prepares each ArticleRatingService request with the service's base URL, JSON accept and content
 * types, and the project's tenant header.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import urlhelper.setBaseUrl

class RequestConfigurator(val owner: ArticleRatingService) : (HttpRequestBuilder) -> Unit {
    override fun invoke(builder: HttpRequestBuilder) {
        builder.setBaseUrl(owner.baseUrl)
        val type = ContentType.Application.Json

        builder.accept(type)
        builder.contentType(type)
        // The tenant id comes from the project settings, so every request from one service carries
        // the same value.
        builder.header("X-Tenant-ID", owner.settings.tenantId)
    }
}
