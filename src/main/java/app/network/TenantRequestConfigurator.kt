/*
 * Prepares SecurityService requests with JSON accept and content types and the project's tenant
 * header, passing the service's projectId to setBaseUrl. Turning on expectSuccess makes Ktor throw
 * on non-2xx responses instead of returning them.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.features.expectSuccess
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import urlhelper.setBaseUrl

class TenantRequestConfigurator(val owner: SecurityService) : (HttpRequestBuilder) -> Unit {
    override fun invoke(builder: HttpRequestBuilder) {
        builder.setBaseUrl(owner.projectId)
        val type = ContentType.Application.Json

        builder.accept(type)
        builder.contentType(type)
        builder.header("X-Tenant-ID", owner.projectDetails.tenantId)
        // Sets the client's boolean request attribute to true
        builder.expectSuccess = true
    }
}
