/*
 * Fetches content details from a remote service over Ktor: a media streaming URL, collection
 * details, a wallet item and payment options. Each method builds a new HttpClient from the shared
 * connection setup and applies the tenant header setup to a fresh request builder. It then adds a
 * path and query parameters and decodes the response into the declared remote model. The session,
 * project details and project id fields are exposed internally, and both setup helpers receive
 * this instance when they are built.
 */
package app.network

import io.ktor.client.request.parameter
import io.ktor.http.HttpMethod
import urlhelper.appendPath

import base.DrawablesScheduler
import content.ContentService
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import networkconfig.NetworkConfig
import networkconfig.ProjectNetworkConfig
import project.ProjectDetails
import remote.models.MediaArticleStreamingRequest
import remote.models.RemoteCollectionData
import remote.models.RemoteMediaArticleStreaming
import remote.models.RemotePaymentOptions
import remote.models.RemoteWalletItem

class ContentDetailsService(session: ProjectNetworkConfig, projectDetails: ProjectDetails) : DrawablesScheduler(), ContentService {

    internal val session: NetworkConfig = session
    internal val projectDetails: ProjectDetails = projectDetails
    internal val projectId: String = projectDetails.projectId

    /**
     * Declared after session, projectDetails and projectId because Kotlin runs property
     * initializers top to bottom, so those fields are already set when the helpers receive this.
     */
    private val connectionProvider: ServiceClientSetup = ServiceClientSetup(this)
    private val requestConfigurer: TenantHeaderSetup = TenantHeaderSetup(this)

    override suspend fun getMediaArticleStreamingUrl(request: MediaArticleStreamingRequest): RemoteMediaArticleStreaming {
        // A client is created per call and closed by use on return or exception, so the request
        // must be sent and the response read inside the block.
        val connection = HttpClient(connectionProvider)
        connection.use {
            val builder = HttpRequestBuilder()
            // Headers are applied before the path is appended, so every request starts from the
            // same tenant configuration.
            requestConfigurer.invoke(builder)
            builder.appendPath("/song")
            builder.method = HttpMethod.Post
            // The request object is passed as the body as is, so its encoding depends on how the
            // client built by connectionProvider serializes bodies.
            builder.body = request
            val statement = HttpStatement(builder, connection)

            // Typed receive: the statement itself, the raw response, or the decoded body
            val resultClass = RemoteMediaArticleStreaming::class
            if (resultClass == HttpStatement::class) {
                return statement as RemoteMediaArticleStreaming
            }
            if (resultClass == HttpResponse::class) {
                return statement.execute() as RemoteMediaArticleStreaming
            }
            // Sends the request and deserializes the response into the model while the client is
            // still open.
            return statement.receive<RemoteMediaArticleStreaming>()
        }
    }

    override suspend fun getCollectionDetails(id: String): RemoteCollectionData {
        val connection = HttpClient(connectionProvider)
        connection.use {
            val builder = HttpRequestBuilder()
            requestConfigurer.invoke(builder)
            // The collection id travels as a query parameter, not as part of this fixed path.
            builder.appendPath("/structure/fragments_get-album-details/fragment/album-details")

            builder.parameter("id", id)
            builder.parameter("forceTimeout", 0)

            val statement = HttpStatement(builder, connection)

            // Typed receive: the statement itself, the raw response, or the decoded body
            val resultClass = RemoteCollectionData::class
            if (resultClass == HttpStatement::class) {
                return statement as RemoteCollectionData
            }
            if (resultClass == HttpResponse::class) {
                return statement.execute() as RemoteCollectionData
            }
            return statement.receive<RemoteCollectionData>()
        }
    }

    override suspend fun getWalletDetails(articleId: String): RemoteWalletItem {
        val connection = HttpClient(connectionProvider)
        connection.use {
            val builder = HttpRequestBuilder()
            requestConfigurer.invoke(builder)
            // The article id becomes the leading path segment, followed by the fixed wallet
            // suffix.
            builder.appendPath("${articleId}/wallet/walletarticle/article/")

            val statement = HttpStatement(builder, connection)

            // Typed receive: the statement itself, the raw response, or the decoded body
            val resultClass = RemoteWalletItem::class
            if (resultClass == HttpStatement::class) {
                return statement as RemoteWalletItem
            }
            if (resultClass == HttpResponse::class) {
                return statement.execute() as RemoteWalletItem
            }
            return statement.receive<RemoteWalletItem>()
        }
    }

    override suspend fun getPaymentOptions(articleId: String, contentType: String, deviceId: String, isDto: Boolean?): RemotePaymentOptions {
        val connection = HttpClient(connectionProvider)
        connection.use {
            val builder = HttpRequestBuilder()
            requestConfigurer.invoke(builder)
            // As with the wallet lookup, the article id is interpolated into the path rather than
            // sent as a parameter.
            builder.appendPath("${articleId}/purchase/ArticlePurchaseOptions/")

            // isDTO is sent only when a value is given, so null leaves the parameter out entirely
            // instead of sending a literal null.
            isDto?.let {
                builder.parameter("isDTO", it)
            }
            builder.parameter("contentType", contentType)
            // The distribution channel is fixed, and only the content type and device id vary
            // between calls.
            builder.parameter("distributionChannel", "APP")
            builder.parameter("deviceId", deviceId)

            val statement = HttpStatement(builder, connection)

            // Typed receive: the statement itself, the raw response, or the decoded body
            val resultClass = RemotePaymentOptions::class
            if (resultClass == HttpStatement::class) {
                return statement as RemotePaymentOptions
            }
            if (resultClass == HttpResponse::class) {
                return statement.execute() as RemotePaymentOptions
            }
            return statement.receive<RemotePaymentOptions>()
        }
    }
}
