/*
 * Sends the auth repository's token and OTP calls to a backend over Ktor. Each method builds a
 * short-lived HttpClient from clientFactory and lets requestConfigurer prepare the request. It
 * then sets its own method, path and body, and reads the reply as its return type. No client is
 * shared between calls.
 */
package app.network

import app.auth.models.FetchUserTokenRequest
import app.auth.models.RefreshUserTokenRequest
import app.auth.models.SendOTPRequest
import app.auth.models.SendOTPResponse
import app.auth.models.VerifyOTPRequest
import app.auth3.AuthRepository
import app.auth3.RemoteToken
import networkconfig.NetworkConfig
import networkconfig.PlainNetworkConfig
import project.ProjectDetails
import base.DrawablesScheduler
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

public class SecurityService(
  config: PlainNetworkConfig,
  projectDetails: ProjectDetails,
) : DrawablesScheduler(), AuthRepository {
  /**
   * The helpers below receive this instance, so these internal values are visible to them.
   */
  internal val config: NetworkConfig = config

  internal val projectDetails: ProjectDetails = projectDetails

  internal val projectId: String = projectDetails.id

  private val clientFactory: SubscriptionClientConfigurer = SubscriptionClientConfigurer(this)

  private val requestConfigurer: TenantRequestConfigurator = TenantRequestConfigurator(this)

  override suspend fun fetchToken(): RemoteToken {
    // use closes the client whether the request returns or throws, so every call opens and
    // releases its own client.
    return HttpClient(clientFactory).use { client ->
      client.request<RemoteToken> {
        // Method and url are set after this, so they replace any values the configurer chose for
        // them.
        requestConfigurer.invoke(this)
        method = HttpMethod.Get
        url("/security/token/client")
      }
    }
  }

  override suspend fun saveToken(request: FetchUserTokenRequest): RemoteToken {
    return HttpClient(clientFactory).use { client ->
      client.request<RemoteToken> {
        requestConfigurer.invoke(this)
        method = HttpMethod.Post
        url("/userToken")
        body = request
      }
    }
  }

  override suspend fun updateToken(request: RefreshUserTokenRequest, refreshToken: String):
      RemoteToken {
    return HttpClient(clientFactory).use { client ->
      client.request<RemoteToken> {
        requestConfigurer.invoke(this)
        method = HttpMethod.Post
        url("/security/token/refresh")
        // The refresh token travels only in this header and is inserted as given after the Bearer
        // prefix.
        header("Authorization", "Bearer $refreshToken")
        body = request
      }
    }
  }

  override suspend fun deleteToken(request: VerifyOTPRequest): RemoteToken {
    return HttpClient(clientFactory).use { client ->
      client.request<RemoteToken> {
        requestConfigurer.invoke(this)
        method = HttpMethod.Post
        // Posts the OTP verification payload and reads the reply as a RemoteToken.
        url("/verifyOTP")
        body = request
      }
    }
  }

  override suspend fun convertCredentials(request: SendOTPRequest): SendOTPResponse {
    return HttpClient(clientFactory).use { client ->
      client.request<SendOTPResponse> {
        requestConfigurer.invoke(this)
        method = HttpMethod.Post
        // Same flow, but the reply is read as SendOTPResponse instead of a token.
        url("/sendOTP")
        body = request
      }
    }
  }
}
