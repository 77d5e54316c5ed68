/*
 * Prepares each newsletter request by setting the base URL from the service's projectId and
 * marking the request as both sending and accepting JSON.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import urlhelper.setBaseUrl
import io.ktor.http.contentType

internal class NewsLetterRequestConfigurer(
    private val service: NewsLetterSubscriptionService
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(request: HttpRequestBuilder) {
        request.setBaseUrl(service.projectId)
        val accept = ContentType.Application.Json
        request.accept(accept)
        request.contentType(accept)
    }
}
