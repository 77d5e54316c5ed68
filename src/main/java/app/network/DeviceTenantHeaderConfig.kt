package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import urlhelper.setBaseUrl

/**
 * Configures common HTTP request settings for device-specific endpoints.
 * Sets the Project ID path, the Accept and Content-Type headers, and the custom Tenant ID.
 */
class DeviceTenantHeaderConfig(val service: DeviceIdService) : (HttpRequestBuilder) -> Unit {
    /**
     * The project ID comes from the service's stored copy, while the tenant ID is read from
     * projectDetails on each request.
     */
    override fun invoke(request: HttpRequestBuilder) {
        // 1. Project ID
        request.setBaseUrl(service.projectId)

        // 2. Accept header
        val acceptMime = ContentType.Application.Json
        request.accept(acceptMime)

        // 3. Content-Type header
        request.contentType(acceptMime)

        // 4. Tenant ID
        request.header("X-Tenant-ID", service.projectDetails.tenantId)
    }
}
