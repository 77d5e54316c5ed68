package app.network

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import urlhelper.appendPath

import base.DrawablesScheduler as BaseServiceProvider
import networkconfig.NetworkConfig
import networkconfig.ProjectNetworkConfig
import project.ProjectDetails
import app.translate.Translator

/**
 * Implements the [Translator] interface to fetch localization data from a remote server.
 * Encapsulates the API call and header setup.
 *
 * @param client The network configuration provider.
 * @param projectDetails The project-specific details for routing and headers.
 */
class TranslationService(
    client: ProjectNetworkConfig,
    val projectDetails: ProjectDetails
) : BaseServiceProvider(), Translator {

    /**
     * The ProjectNetworkConfig argument is kept under the NetworkConfig type.
     */
    val client: NetworkConfig = client

    // The project identifier taken from the project details
    val projectId = projectDetails.projectId

    // 1. Configures the HTTP client
    val pluginInstaller = CacheClientSetupAlt(this)

    // 2. Configures each request
    val requestConfig = VersionHeaderSetup(this)

    /**
     * Fetches the localization data from the network and prints it.
     *
     * @param locale The path segment placed before "/i18n/".
     * @return The response body as a string.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun fetchTranslations(locale: String): String {

        // Each call makes a new client, and use closes it when the block ends, even on exception.
        // The block's last value becomes the result.
        val simpClassDes = HttpClient(pluginInstaller).use { client ->
            val request = HttpRequestBuilder()

            // 1. Apply the project-specific configuration
            requestConfig(request)

            // 2. Set the resource path
            request.appendPath("${locale}/i18n/")

            HttpStatement(request, client).receive<String>()
        }
        // Every fetched body is also written to standard output.
        println(simpClassDes + "--> \n ")
        return simpClassDes
    }
}
