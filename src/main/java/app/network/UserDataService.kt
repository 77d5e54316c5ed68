/*
 * Reads and updates the user profile over HTTP. Each call builds a new HttpClient from
 * profileConfig and shapes the request through requestConfig plus the "user/profile" path. The
 * response is then decoded as UserDataProfile.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod

import base.DrawablesScheduler
import app.userdata.UpdateUserDataRequest
import app.userdata.UserDataProfile
import io.ktor.client.statement.HttpStatement
import networkconfig.NetworkConfig
import userdata.UserDataApi
import project.ProjectDetails
import urlhelper.appendPath

class UserDataService(val serviceProvider: NetworkConfig, val projectDetails: ProjectDetails) : DrawablesScheduler(),
    UserDataApi {

    val projectId = projectDetails.projectId
    val profileConfig = TranslationPluginInstaller(this)

    val requestConfig = TranslationPathHeaderConfig(this)

    override suspend fun updateProfile(updateUserDataRequest: UpdateUserDataRequest): UserDataProfile {

        // use closes the client once the response has been decoded, so no client outlives a single
        // call.
        return HttpClient(profileConfig).use { profileClient ->
            val request = HttpRequestBuilder()
            // requestConfig runs before appendPath, so "user/profile" is added onto whatever URL
            // it has already set.
            requestConfig(request)
            request.appendPath("user/profile")
            request.method = HttpMethod.Put
            request.body = updateUserDataRequest
            HttpStatement(request, profileClient).receive<UserDataProfile>()
        }

    }


    override suspend fun getProfile(): UserDataProfile {

        val profile: UserDataProfile = HttpClient(profileConfig).use { profileClient ->
            val request = HttpRequestBuilder()
            requestConfig(request)
            request.appendPath("user/profile")
            request.method = HttpMethod.Get
            HttpStatement(request, profileClient).receive<UserDataProfile>()
        }
        // Writes the decoded profile to standard output on every fetch before returning it.
        println(profile.toString() + "--> \n ")

        return profile

    }

}
