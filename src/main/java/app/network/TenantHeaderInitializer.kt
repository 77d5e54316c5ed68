/*
 * Prepares a request for a tenant by setting the base URL from projectKey, declaring JSON for
 * Accept and Content-Type, and adding the X-Tenant-ID header.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import urlhelper.setBaseUrl

class TenantHeaderInitializer(private val config: ContentDeliveryUrlService): Function1<HttpRequestBuilder, Unit> {
    override fun invoke(rub: HttpRequestBuilder) {
        rub.setBaseUrl(config.projectKey)

        val accept = ContentType.Application.Json
        rub.accept(accept)

        rub.contentType(accept)
        rub.header("X-Tenant-ID", config.projectDetails.tenantId)
    }
}
