/*
 * Prepares a play request: adds channel, login-state and version headers, fixed and project-driven
 * query parameters and default rating bounds, then every caller option as a parameter.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter

class PlayHeadersConfigurer(
    private val config: StructureService,
) : Function2<HttpRequestBuilder, Map<String, Any>, Unit> {
    override fun invoke(header: HttpRequestBuilder, options: Map<String, Any>) {
        header.header("x-distribution-channel", "app")
        // Sent as the text true or false.
        header.header("x-loggedin", config.enabled.toString())
        header.header("x-version", config.projectDetails.version)
        header.parameter("forceTimeout", 0)
        header.parameter("omitCache", config.projectDetails.omitCache)
        // Defaults apply only to absent keys, so options {minRating=12} give maxRating=60 and
        // minRating=12, with no default minRating added.
        if (!options.containsKey("maxRating")) {
            header.parameter("maxRating", 60)
        }
        if (!options.containsKey("minRating")) {
            header.parameter("minRating", 0)
        }
        options.forEach {
            header.parameter(it.key, it.value)
        }
    }
}
