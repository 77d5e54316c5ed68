/*
 * Coroutine body that sends AuthStateChanged to the splash view model only when a UIStructure was
 * supplied. When it is null, nothing is dispatched.
 */
package app.splash

import catalog.model.UIStructure
import kotlinx.coroutines.CoroutineScope
import splash.SplashIntent

internal class SplashScreenContinuation(
    private val pendingResult: UIStructure?,
    private val viewModel: SplashViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (pendingResult != null) {
            viewModel.dispatch(SplashIntent.AuthStateChanged)
        }
    }
}
