/*
 * Prepares a translation-service request: sets its URL from projectId, marks JSON as both accepted
 * and sent content, and adds the app version and tenant headers.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class VersionHeaderSetup(private val services: TranslationService) : Function1<HttpRequestBuilder, Unit> {
    override fun invoke(plugin: HttpRequestBuilder) {
        plugin.url(services.projectId)
        val acceptType = ContentType.Application.Json
        plugin.accept(acceptType)
        plugin.contentType(acceptType)
        // Unlike the tenant-only setups, this also sends the project version.
        plugin.header("x-versioncode", services.projectDetails.version)
        plugin.header("X-Tenant-ID", services.projectDetails.tenantId)
    }
}
