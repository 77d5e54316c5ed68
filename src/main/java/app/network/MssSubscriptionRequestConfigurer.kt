/*
 * Lambda run against each request builder. It passes the service's projectId to setBaseUrl, sets
 * both Accept and Content-Type to JSON, then tags the request with the tenant id from
 * projectDetails.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import urlhelper.setBaseUrl
import io.ktor.http.ContentType
import io.ktor.http.contentType

class MssSubscriptionRequestConfigurer(
    val service: MssSubscriptionService
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(request: HttpRequestBuilder) {
        request.setBaseUrl(service.projectId)
        val contentType = ContentType.Application.Json
        request.accept(contentType)
        request.contentType(contentType)
        request.header("X-Tenant-ID", service.projectDetails.tenantId)
    }

}
