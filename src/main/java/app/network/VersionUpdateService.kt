/*
 * Asks the version-update endpoint about the running app. Each loadVersionUpdate call builds a new
 * HttpClient configured by VersionUpdateCacheHandler and applies VersionUpdateRequestConfigurer to
 * the request. It then sets the path and closes the client after the response is parsed into
 * RemoteVersionUpdate.
 */
package app.network

import networkconfig.NetworkConfig
import app.versionupdate.remote.RemoteVersionUpdate
import app.versionupdate.remote.VersionUpdateSource
import base.DrawablesScheduler
import networkconfig.ProjectNetworkConfig
import project.ProjectDetails
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.url

class VersionUpdateService(
    projectNetworkConfig: ProjectNetworkConfig,
    val projectDetails: ProjectDetails,
) :
    DrawablesScheduler(), VersionUpdateSource {

    val client: NetworkConfig = projectNetworkConfig

    val baseUrl = projectDetails.versionUpdateBaseUrl

    val clientConfig = VersionUpdateCacheHandler(this)

    val requestConfig = VersionUpdateRequestConfigurer(this)

    override suspend fun loadVersionUpdate(): RemoteVersionUpdate =
        HttpClient(clientConfig).use {
            it.request<RemoteVersionUpdate> {
                requestConfig(this)
                // The identifier, version name and OS version travel as query parameters written
                // directly into the path string.
                url(
                    "/appVersionCheck?identifier=${projectDetails.identifier}&version=${projectDetails.versionName}&osVersion=${projectDetails.osVersion}"
                )
            }
        }
}
