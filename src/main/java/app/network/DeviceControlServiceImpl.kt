/*
 * Implements DeviceControlService as HTTP calls made with Ktor. Each method opens its own
 * HttpClient built from contextProvider and lets requestFactory prepare the request builder. It
 * then sets the URL and HTTP method, and for registration also the body, before use closes the
 * client after the typed response is read. Three methods append the device-registration path to a
 * caller-supplied base url; getRegisteredDevices passes only the path.
 */
package app.network

import base.DrawablesScheduler
import app.device.DeviceControlService
import app.device.model.PutDeviceRequest
import app.device.model.RemoteDevice
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import networkconfig.NetworkConfig
import networkconfig.ProjectNetworkConfig
import project.ProjectDetails

class DeviceControlServiceImpl(
    httpClient: ProjectNetworkConfig,
    internal val projectDetails: ProjectDetails,
) : DrawablesScheduler(), DeviceControlService {

    internal val httpClient: NetworkConfig = httpClient
    internal val projectId = projectDetails.projectId
    /**
     * Both helpers receive this service while it is being constructed. They are declared after
     * httpClient and projectId, so those fields are already assigned when this is passed along.
     */
    private val contextProvider = ServiceClientSetupAlt(this)
    private val requestFactory = TenantHeaderConfig(this)

    // Every call builds its own client and closes it once the response is read.
    override suspend fun checkDeviceRegistered(url: String): RemoteDevice {
        return HttpClient(contextProvider).use { client ->
            client.request<RemoteDevice> {
                // This runs first, so the url and method set below replace any values it puts on
                // the builder.
                requestFactory.invoke(this)
                url(url + "/device-limitation-api-v1/api/deviceregistration/")
                method = HttpMethod.Get
            }
        }
    }

    override suspend fun registerDevice(request: PutDeviceRequest, url: String) {
        return HttpClient(contextProvider).use { client ->
            client.request<Unit> {
                requestFactory.invoke(this)
                url(url + "/device-limitation-api-v1/api/deviceregistration/")
                method = HttpMethod.Put
                body = request
            }
        }
    }

    override suspend fun getRegisteredDevices(): List<RemoteDevice> {
        return HttpClient(contextProvider).use { client ->
            client.request<List<RemoteDevice>> {
                requestFactory.invoke(this)
                url("/device-limitation-api-v1/api/deviceregistration")
                method = HttpMethod.Get
            }
        }
    }

    override suspend fun removeDevice(url: String) {
        return HttpClient(contextProvider).use { client ->
            client.request<Unit> {
                requestFactory.invoke(this)
                url(url + "/device-limitation-api-v1/api/deviceregistration/")
                method = HttpMethod.Delete
            }
        }
    }
}
