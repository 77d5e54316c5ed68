package app.network

import urlhelper.setBaseUrl
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * A function object, so a request builder applies it by calling it with itself.
 */
class TenantHeaderConfig2(
    private val owner: UserWalletService,
) : (HttpRequestBuilder) -> Unit {
    // Points the request at the service's base URL and adds the JSON and tenant headers.
    override operator fun invoke(requestBuilder: HttpRequestBuilder) {
        requestBuilder.setBaseUrl(owner.baseUrl)

        val contentType = ContentType.Application.Json
        requestBuilder.accept(contentType)
        requestBuilder.contentType(contentType)
        // The tenant ID is read from the owner on every invocation.
        requestBuilder.header("X-Tenant-ID", owner.projectDetails.tenantId)

    }
}
