/*
 * Fetches an access token through a new request pipeline and, once one arrives, publishes the
 * snapshot state with showAuthDialog set. A failed fetch sends ShowErrorToast(null) and returns
 * early, as a null token also does, so the state is left untouched then.
 */
package app.auth5

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

class InitiateAuthentication(
    private val onResult: AuthResultCallback,
    private val onState: AuthStateUpdater,
    private val state: AuthState
) : suspend (CoroutineScope, AppDependencies) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope, scope: AppDependencies) {
        val pipeline = AppGraph.createRequestPipeline(
            scope.application,
            scope.apiService
        )

        val authUrl = flow { emit(pipeline.getAccessToken()) }
            .catch { onResult(AuthEffect.ShowErrorToast(null)) }
            .firstOrNull() ?: return

        onState(state.copy(showAuthDialog = true))
    }
}
