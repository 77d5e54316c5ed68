/*
 * Prepares a content-details request: sets its URL from the service's projectId, marks JSON as
 * both accepted and sent content, and adds the tenant header.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class TenantHeaderSetup(
    private val services: ContentDetailsService,
) : Function1<HttpRequestBuilder, Unit> {
    override fun invoke(plugin: HttpRequestBuilder) {
        plugin.url(services.projectId)
        val acceptType = ContentType.Application.Json
        plugin.accept(acceptType)
        plugin.contentType(acceptType)
        // The tenant ID comes from projectDetails on every call, so a changed value applies to the
        // next request.
        plugin.header("X-Tenant-ID", services.projectDetails.tenantId)
    }
}
