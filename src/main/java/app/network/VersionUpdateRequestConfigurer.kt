/*
 * Per-request lambda for version checks. It hands setBaseUrl the service's baseUrl, which comes
 * from projectDetails.versionUpdateBaseUrl, declares JSON for both Accept and Content-Type, and
 * adds the X-Tenant-ID header.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import urlhelper.setBaseUrl
import io.ktor.http.ContentType
import io.ktor.http.contentType

class VersionUpdateRequestConfigurer(val service: VersionUpdateService) :
    (HttpRequestBuilder) -> Unit {
    override fun invoke(request: HttpRequestBuilder) {
        request.setBaseUrl(service.baseUrl)
        val contentType = ContentType.Application.Json
        request.accept(contentType)
        request.contentType(contentType)
        request.header("X-Tenant-ID", service.projectDetails.tenantId)
    }

}
