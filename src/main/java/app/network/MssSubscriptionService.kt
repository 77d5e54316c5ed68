/*
 * Sends a subscription POST for one subscription id and returns the parsed
 * MssSubscriptionResponse. Each call builds a fresh HttpClient from httpEngine and closes it
 * through use once the request finishes. The request is set up in a fixed order: requestConfig
 * runs first, and then the path, the method and the JSON body are applied. Both helpers get this
 * service, so they can read its internal networkClient, projectDetails and projectId.
 */
package app.network

import base.DrawablesScheduler
import networkconfig.ProjectNetworkConfig
import project.ProjectDetails
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import subscription.MssSubscriptionRemoteSource
import subscription.models.MssSubscriptionResponse

class MssSubscriptionService(
    internal val networkClient: ProjectNetworkConfig,
    internal val projectDetails: ProjectDetails,
) : DrawablesScheduler(), MssSubscriptionRemoteSource {

    /**
     * Initialized before the two helpers below, so it is already set when they are constructed
     * with this.
     */
    internal val projectId: String = projectDetails.mssProjectId
    private val httpEngine = MssSubscriptionCacheHandler(this)
    private val requestConfig = MssSubscriptionRequestConfigurer(this)

    override suspend fun mssSubscribe(
        subscriptionId: String,
        params: Map<String, Any?>,
    ): MssSubscriptionResponse = HttpClient(httpEngine).use { client ->
        client.request<MssSubscriptionResponse> {
            requestConfig.invoke(this@request)
            // This path is relative and is resolved against whatever base requestConfig set; for
            // example, id "abc" gives "abc/subscription/".
            url("$subscriptionId/subscription/")
            method = HttpMethod.Post
            // kotlinx.serialization has no serializer for Any, so the params go out as a JSON object.
            body = buildJsonObject {
                // Numbers and Booleans keep their JSON types, any other value is sent as its
                // toString(), and null becomes JSON null. For example, {n=3, f=true, d=[1]}
                // becomes {"n":3,"f":true,"d":"[1]"}.
                params.forEach { (key, value) ->
                    when (value) {
                        is Number -> put(key, value)
                        is Boolean -> put(key, value)
                        else -> put(key, value?.toString())
                    }
                }
            }
        }
    }
}
