/*
 * Requests media delivery URLs from the content service. Each call builds a short-lived Ktor
 * client from urlBuilder, runs headerBuilder on the request, appends a path derived from the
 * content type, and POSTs the request body, decoding the reply as a ContentDeliveryUrl. The two
 * fetch methods differ only in that path.
 */
package app.network

import app.game.resolveMediaKind
import urlhelper.appendPath
import base.DrawablesScheduler
import networkconfig.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import project.ProjectDetails
import remote.models.ContentDeliveryUrl
import remote.models.ContentDeliveryUrlRequest
import source.DeliveryUrlSource

class ContentDeliveryUrlService(
    val httpClient: NetworkConfig,
    val projectDetails: ProjectDetails,
) : DrawablesScheduler(), DeliveryUrlSource {

    val projectKey = projectDetails.projectKey
    val urlBuilder = StructurePluginsConfigurator(this)
    val headerBuilder = TenantHeaderInitializer(this)

    override suspend fun fetchDeliveryUrl(
        requestBody: ContentDeliveryUrlRequest,
        contentType: String?,
    ): ContentDeliveryUrl {
        // A new client is made per call, and use closes it once the response is decoded, so no
        // client outlives its request.
        return HttpClient(urlBuilder).use {
            it.request<ContentDeliveryUrl> {
                // Runs before appendPath, so whatever it sets on the request is in place before
                // the path is added.
                headerBuilder.invoke(this)
                appendPath(
                    "/${resolveMediaKind(contentType.orEmpty())}/download",
                )
                method = HttpMethod.Post
                body = requestBody
            }
        }
    }

    override suspend fun fetchOnlineDeliveryUrl(
        requestBody: ContentDeliveryUrlRequest,
        contentType: String?,
    ): ContentDeliveryUrl {
        return HttpClient(urlBuilder).use {
            it.request<ContentDeliveryUrl> {
                headerBuilder.invoke(this)
                appendPath(
                    "/play${resolveMediaKind(contentType.orEmpty())}",
                )
                method = HttpMethod.Post
                body = requestBody
            }
        }
    }
}
