/*
 * Prepares a subscription-service request: sets its URL from the service's projectId, marks JSON
 * as both accepted and sent content, and adds the tenant header.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AltTenantHeaderSetup(
    private val services: SubscriptionService,
) : Function1<HttpRequestBuilder, Unit> {
    override fun invoke(header: HttpRequestBuilder) {
        header.url(services.projectId)
        val acceptType = ContentType.Application.Json
        header.accept(acceptType)
        header.contentType(acceptType)
        // The tenant ID is read from projectDetails on every call, not cached here.
        header.header("X-Tenant-ID", services.projectDetails.tenantId)
    }
}
