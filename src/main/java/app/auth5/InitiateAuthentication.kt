package app.auth5

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

class InitiateAuthentication(
    private val onResult: AuthResultCallback,
    private val onState: AuthStateUpdater,
    private val state: AuthState
) : suspend (CoroutineScope, AppDependencies) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope, scope: AppDependencies) {
        val pipeline = AppGraph.createAuthRepository(
            scope.application,
            scope.apiService
        )

        // If the token flow fails or emits nothing, firstOrNull yields null and the method returns
        // before the state is marked authenticated.
        val authUrl = pipeline
            .getToken("", false)
            .catch { onResult(AuthEffect.ShowErrorToast(null)) }
            .firstOrNull() ?: return

        onState(state.copy(isAuthenticated = true))
    }
}
