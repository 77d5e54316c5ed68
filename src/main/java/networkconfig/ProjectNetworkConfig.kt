/*
 * Supplies Ktor configuration for one project. clientConfig installs lenient JSON and simple INFO
 * logging with developmentMode on. pluginConfig installs an Auth feature with a bearer provider.
 * Loading a token asks the config source with an empty client token. Refreshing first obtains a
 * client token and then exchanges it for a new bearer pair, all under a mutex. Failures in either
 * path are rethrown as AuthException carrying errorMessage text. Both blocks are created once per
 * instance and returned unchanged on each call.
 */
package networkconfig

import android.app.Application

import app.di2.AppGraph
import autherror.AuthException
import project.ProjectDetails
import authtoken.ClientTokenService
import customauth.BearerConfig
import io.ktor.client.features.auth.Auth as CustomAuth
import errorutil.errorMessage

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.auth.providers.BearerAuthProvider
import io.ktor.client.features.auth.providers.BearerTokens
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.features.logging.SIMPLE

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * Network config that builds the HTTP client setup for a project from the given [ProjectDetails].
 * */
class ProjectNetworkConfig(
    private val persistence: Application,
    private val projectDetails: ProjectDetails
) : NetworkConfig {

    /**
     * Returns the same stored block on each call, so every client built from it gets the same auth
     * setup.
     */
    override fun pluginConfig(): HttpClientConfig<*>.() -> Unit = authConfigBlock

    override fun clientConfig(): HttpClientConfig<*>.() -> Unit = clientConfigBlock

    private val clientConfigBlock: HttpClientConfig<*>.() -> Unit = {
        install(JsonFeature) {
            serializer = KotlinxSerializer(Json {
                // With explicitNulls off, null properties are left out when encoding, and missing
                // nullable fields decode as null.
                ignoreUnknownKeys = true
                explicitNulls = false
            })
        }
        install(Logging) {
            level = LogLevel.INFO
            logger = Logger.SIMPLE
        }
        developmentMode = true
    }

    /**
     * Authentication block that loads bearer tokens and refreshes them one at a time.
     * */
    private val authConfigBlock: HttpClientConfig<*>.() -> Unit = {
        install(CustomAuth) {
            // Created once each time this block is applied, so only refreshes from that client
            // share the lock. A second concurrent refresh waits for the first, then fetches again
            // itself.
            val tokenMutex = Mutex()
            val bearerConfig = BearerConfig()
            bearerConfig.refreshTokens = {
                tokenMutex.withLock {
                    // A fresh request pipeline and token service are built for every refresh.
                    val refreshedClientToken = ClientTokenService(AppGraph.createRequestPipeline(persistence, projectDetails))
                        .clientToken()
                        .catch { throw AuthException(errorMessage(it), it) }
                        .first()
                    val token = AppGraph.createConfigSource(persistence, projectDetails)
                        .fetchToken(refreshedClientToken.accessToken ?: "", true)
                        .catch { throw AuthException(errorMessage(it), it) }
                        .first()
                    // A missing refresh token becomes an empty string, because BearerTokens is
                    // built with a non-null value here.
                    BearerTokens(token.accessToken, token.refreshToken ?: "")
                }
            }
            // Initial loads do not take the mutex, so they can run alongside a refresh.
            bearerConfig.loadTokens = {
                val token = AppGraph.createConfigSource(persistence, projectDetails)
                    .fetchToken("", false)
                    .catch { throw AuthException(errorMessage(it), it) }
                    .first()
                BearerTokens(token.accessToken, token.refreshToken ?: "")
            }
            // sendWithoutRequest and realm are never set in this block, so the provider gets
            // whatever BearerConfig holds for them.
            providers.add(
                BearerAuthProvider(bearerConfig.refreshTokens, bearerConfig.loadTokens, bearerConfig.sendWithoutRequest, bearerConfig.realm)
            )
        }
    }
}
