package app.network

import app.base.BaseServiceProvider
import networkconfig.NetworkConfig
import networkconfig.ProjectNetworkConfig
import app.project.ProjectDetails
import app.translate.Translator
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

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
    val pluginInstaller = TranslationClientInstaller(this)

    // 2. Configures each request
    val requestConfig = TranslationRequestConfig(this)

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
        val simpClassDes = uq.f.a(pluginInstaller).use { client ->
            val request = gr.d_2()

            // 1. Apply the project-specific configuration
            requestConfig(request)

            // 2. Set the resource path
            zg.a_2.l(request, "${locale}/i18n/")

            val response = hr.f(request, client).d()

            // The finally block releases the response even when reading the body fails.
            try {
                // 3. Read the body as a String
                val bodyType = typeOf<String>()
                // The cast throws ClassCastException if the body is not a String.
                response.b().f(qr.b_2(bodyType.javaType, String::class, bodyType)) as String

            } finally {
                // Clean up the response resources
                a2.d_2.j(response)
            }
        }
        // Every fetched body is also written to standard output.
        println(simpClassDes + "--> \n ")
        return simpClassDes
    }
}
