package app.network

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpStatement
import urlhelper.appendPath

import base.DrawablesScheduler as BaseServiceProvider
import networkconfig.NetworkConfig
import networkconfig.ProjectNetworkConfig
import app.deviceid.DeviceIdDataSource
import app.deviceid.RemoteDeviceData
import project.ProjectDetails

/**
 * Implements the [DeviceIdDataSource] interface to fetch device identification data from a remote server.
 * Encapsulates the API call and header setup.
 *
 * @param client The network configuration provider containing the client setup.
 * @param projectDetails The project-specific details for routing and headers.
 */
class DeviceIdService(
    client: ProjectNetworkConfig,
    val projectDetails: ProjectDetails
) : BaseServiceProvider(), DeviceIdDataSource {

    val client: NetworkConfig = client
    /**
     * Read once at construction. The header config uses this copy, while the tenant ID is read
     * from projectDetails on every request.
     */
    val projectId = projectDetails.projectId

    // 1. Reusable Plugin Configuration
    val pluginInstaller = DeviceIdPluginInstaller(this)

    // 2. Reusable Request Configuration (handles Headers and Path)
    val requestConfig = DeviceTenantHeaderConfig(this)

    /**
     * Fetches the current device identification data.
     *
     * @param token The value sent as the user-agent header.
     * @return The device data received from the server.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun fetchDeviceData(token: String): RemoteDeviceData {

        // Each call makes a new client. use closes it on every exit, including the return inside
        // the block and exceptions.
        return HttpClient(pluginInstaller).use { client ->

            val request = HttpRequestBuilder()

            // 1. Apply common path and headers (Accept/Content-Type/Tenant ID)
            requestConfig(request)

            // 2. Set the specific resource path
            request.appendPath("/device")

            // 3. Add the required User-Agent header using the passed-in token
            request.header("user-agent", token)

            return HttpStatement(request, client).receive<RemoteDeviceData>()
        }
    }
}
