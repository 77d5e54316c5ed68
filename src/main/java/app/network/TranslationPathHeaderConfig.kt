package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import urlhelper.setBaseUrl

/**
 * Configures the request path segment and headers for [UserDataService].
 */
class TranslationPathHeaderConfig(val service: UserDataService) : (HttpRequestBuilder) -> Unit {
    override fun invoke(request: HttpRequestBuilder) {
        // 1. Project ID (the base URL)
        val projectId = service.projectId
        // The base URL goes in as it is, as in TenantHeaderConfig.
        request.setBaseUrl(projectId)

        // 2. Accept header
        val acceptMime = ContentType.Application.Json
        // One MIME value is used for both Accept and Content-Type.
        request.accept(acceptMime)

        // 3. Content-Type header
        request.contentType(acceptMime)

        // 4. Tenant ID
        request.header("X-Tenant-ID", service.projectDetails.tenantId)
    }
}
