/*
 * Reads, adds and removes likes for an option over HTTP, returning the liked identifiers as
 * strings. Each call builds its own HttpClient from the project's network config, lets
 * FavoritesRequestConfigurer prepare the request, appends an option-specific path, and sends it
 * with GET, POST or DELETE.
 */
package app.network

import base.DrawablesScheduler
import networkconfig.NetworkConfig
import networkconfig.ProjectNetworkConfig
import urlhelper.appendPath
import project.ProjectDetails
import app.remote2.RemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import java.io.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonPrimitive

class FavoritesService(
    client: ProjectNetworkConfig,
    projectDetails: ProjectDetails,
) : DrawablesScheduler(), RemoteDataSource {
    val client: NetworkConfig = client
    val projectDetails: ProjectDetails = projectDetails
    val projectId: String = projectDetails.projectId

    /**
     * Runs the config's client setup and then its plugin setup on every new HttpClient.
     */
    private val clientConfig = { clientConf: HttpClientConfig<*> ->
        client.clientConfig().invoke(clientConf)
        client.pluginConfig().invoke(clientConf)
    }

    private val requestConfig = FavoritesRequestConfigurer(this)

    override suspend fun fetchPayload(optionId: String): Serializable {
        val pollResultDTOS =
            HttpClient(clientConfig).use { client ->
                client.request<JsonArray> {
                    // Applied before the path is appended, so the path builds on whatever URL it
                    // sets.
                    requestConfig(this)
                    appendPath("$optionId/like/")
                    method = HttpMethod.Get
                }
            }
        // jsonPrimitive throws on any non-primitive element, and content drops JSON quotes, so
        // ["a", 3] becomes "a" and "3".
        return ArrayList(pollResultDTOS
            .map {
                it.jsonPrimitive.content
            }
        )
    }


    override suspend fun postEvent(eventId: String, optionId: String) {
        // The client is closed by use when the request ends, even if it throws.
        HttpClient(clientConfig).use { client ->
            client.request<Unit> {
                requestConfig(this)
                appendPath("/like/$optionId/$eventId")
                method = HttpMethod.Post
            }
        }
    }

    override suspend fun sendRequest(eventId: String, optionId: String) {
        HttpClient(clientConfig).use { client ->
            client.request<Unit> {
                requestConfig(this)
                appendPath("/like/$optionId/$eventId")
                // The path matches postEvent, so only the HTTP method tells the server which
                // action to take.
                method = HttpMethod.Delete
            }
        }
    }

}
