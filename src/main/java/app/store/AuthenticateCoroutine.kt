/*
 * Signs a user in after a successful auth stage by exchanging that stage's access token for a user
 * token, then passing those tokens to AuthService. The calls are nested flows, so authentication
 * starts only after the token fetch emits, and either failure yields RetryAction. On success the
 * session becomes USER, the device list opens if the config enables it, and the subscription flow
 * continues.
 */
package app.store

import auth.AuthService
import auth.UserTokenService
import app.auth.models.FetchUserTokenRequest
import app.auth5.AuthResult
import app.di.AppDependencies
import app.di2.AppGraph
import graph.createRequestPipeline
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import app.session.AuthState

public suspend fun AppStore.authenticateCoroutine(
    connector: AppDependencies,
    intent: PurchaseAction.Authenticate,
    onResult: (ViewAction) -> Unit
) {
    // collectInternalStateCoroutine passes this flag along in every Invalidate intent.
    isBlocked = true
    val mapper = AppGraph.mapper


    val projectDetails = connector.apiService
    val application = connector.application


    UserTokenService(application.createRequestPipeline(projectDetails)).run {
        // intent.stage must be AuthResult.Succeeded, because any other stage makes this cast throw
        // before any request is made.
        val userRequest = FetchUserTokenRequest(
            accessToken = (intent.stage as AuthResult.Succeeded).accessToken
        )
        flow {
            emit(fetchUserToken(userRequest))
        }.catch {
            onResult(ViewAction.RetryAction)
        }.collect {

            val tokenProjectDetails = connector.apiService
            val tokenApplication = connector.application
            val authService = AuthService(tokenApplication.createRequestPipeline(tokenProjectDetails))

            val accessToken = it.accessToken
            val refreshToken = it.refreshToken ?: ""

            flow {
                emit(authService.authenticate(accessToken, refreshToken))
            }.catch {
                onResult(ViewAction.RetryAction)
            }.collect {

                internalStore.setAuthState(AuthState.USER)


                if(internalStore.state.value.configFeatures.deviceListEnabled)  {
                    sendIntent(PurchaseAction.OpenDeviceList)
                }

                onResult(ViewAction.HandleSubscriptionFlow(intent.subscribeStatus))

            }

        }

    }

}
