/*
 * Points a request at the owning StructureService's project structure endpoint and asks for a JSON
 * reply.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import io.ktor.http.takeFrom

class StructureRequestConfigurator(val owner: StructureService) : (HttpRequestBuilder) -> Unit {
    override fun invoke(builder: HttpRequestBuilder) {
        // The path begins with the project id, so each StructureService targets its own project's
        // structure.
        builder.url.takeFrom("${owner.projectId}/structure/")
        builder.accept(ContentType.Application.Json)
    }
}
