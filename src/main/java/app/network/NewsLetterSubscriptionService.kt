/*
 * Subscribes an email address by POSTing a SubscribeToNewsLetterRequest with default extra params
 * to /er/email, then returns the parsed RemoteNewsLetter. Each call creates its own HttpClient
 * configured by clientPlugins and closes it after that single request.
 */
package app.network

import base.DrawablesScheduler
import networkconfig.ProjectNetworkConfig
import project.ProjectDetails
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import newsletter.NewsLetterRemoteSource
import newsletter.model.ExtraNewsLetterParamsRequest
import newsletter.model.RemoteNewsLetter
import newsletter.model.SubscribeToNewsLetterRequest

class NewsLetterSubscriptionService(
    internal val networkClient: ProjectNetworkConfig,
    projectDetails: ProjectDetails,
) : DrawablesScheduler(), NewsLetterRemoteSource {
    /**
     * This reads projectDetails.projectId, not mssProjectId, and the request configurer uses it as
     * the base URL.
     */
    internal val projectId: String = projectDetails.projectId
    private val clientPlugins = NewsLetterClientConfigurer(this)
    private val requestConfigurer = NewsLetterRequestConfigurer(this)

    override suspend fun subscribeToNewsLetter(address: String): RemoteNewsLetter =
        HttpClient(clientPlugins).use { client ->
            client.request<RemoteNewsLetter> {
                // Runs first so that the base URL and JSON headers are in place before the path
                // and body are set.
                requestConfigurer.invoke(this)
                url("/er/email")
                method = HttpMethod.Post
                val emailSubRequestParams = ExtraNewsLetterParamsRequest()
                val emailSubscribeRequest = SubscribeToNewsLetterRequest(address, emailSubRequestParams)
                body = emailSubscribeRequest
            }
        }
}
