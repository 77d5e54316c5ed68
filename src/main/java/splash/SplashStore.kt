/*
 * Turns splash-screen intents into new SplashState values and one-shot effects through the
 * BaseStore contract. Most intents map straight to one effect. AuthStateChanged reads the shared
 * auth state from internalStore(). Retry and Dismiss hand flow work to runOnDispatcher on
 * Dispatchers.Default and publish effects as values arrive. Errors from those flows go to
 * BaseStore.handlePermissionException with a lambda that publishes ShowLoading.
 */
package splash

import app.di2.AppGraph
import app.game.runOnDispatcher
import graph.hasPremiumAccess
import app.session.AuthState
import settings.DeviceSettings
import app.settings.usecase.UpdateDeviceSettingsCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import presentation.BaseStore

/**
 * Store of the splash screen.
 *
 *  - `AuthStateChanged` updates [SplashState.isAuthenticated] from the current auth state.
 *  - `NavigateVersionUpdateDialog` re-emits the version update as an effect.
 *  - `Retry` loads the library; on failure loading stops and the error is handled.
 *  - `Dismiss` updates the device settings, stores them and publishes them.
 *  - The remaining intents map one to one to a [SplashEffect].
 */
class SplashStore(
    private val coroutineScope: CoroutineScope,
) : BaseStore<SplashState, SplashIntent, SplashEffect>(
    scope = coroutineScope,
    initialState = SplashState(isLoading = true, isAuthenticated = true),
) {

    override suspend fun handleIntent(
        state: SplashState,
        intent: SplashIntent,
        publishState: (SplashState) -> Unit,
        publishEffect: (SplashEffect) -> Unit,
    ) {
        when (intent) {
            is SplashIntent.AuthStateChanged -> {
                // The user counts as authenticated only when the auth state equals AuthState.USER;
                // every other value yields false.
                val isAuthenticated = internalStore()
                    .state
                    .value
                    .authState == AuthState.USER
                // A fresh state keeps isLoading from the incoming state and changes only
                // isAuthenticated.
                publishState(
                    SplashState(
                        isLoading = state.isLoading,
                        isAuthenticated = isAuthenticated,
                    ),
                )
                // ShowWelcome goes out after the state on every auth change, whether the result is
                // true or false.
                publishEffect(SplashEffect.ShowWelcome)
            }

            is SplashIntent.Start -> {
                publishEffect(SplashEffect.NavigateNext)
            }

            is SplashIntent.NavigateVersionUpdateDialog -> {
                publishEffect(SplashEffect.NavigateVersionUpdateDialog(intent.versionUpdate))
            }

            is SplashIntent.Continue -> {
                publishEffect(SplashEffect.NavigateLogin)
            }

            is SplashIntent.Skip -> {
                publishEffect(SplashEffect.ShowOnboarding)
            }

            is SplashIntent.Reload -> {
                publishEffect(SplashEffect.ShowError)
            }

            is SplashIntent.Retry -> {
                // ShowProgress is published before the background work is scheduled, so it always
                // precedes any NavigateNext or error handling from this Retry.
                publishEffect(SplashEffect.ShowProgress)
                runOnDispatcher(Dispatchers.Default) { dependencies ->
                    val projectDetails = dependencies.projectDetails
                    // A new library index flow is built on each Retry from the application and
                    // project details, then collected below.
                    val index = AppGraph.createLibraryIndex(dependencies.application, projectDetails).invoke(false)
                    // The catch block runs only if the flow fails. It sets isLoading to false and
                    // takes isAuthenticated from the state captured when this intent arrived, not
                    // from any later state.
                    index
                        .catch { e ->
                            publishState(SplashState(isLoading = false, isAuthenticated = state.isAuthenticated))
                            BaseStore.handlePermissionException(e, internalStore(), null) {
                                publishEffect(SplashEffect.ShowLoading)
                            }
                        }.collect {
                            // Each emitted value publishes NavigateNext, so two emissions navigate
                            // twice. A flow that completes empty publishes nothing after
                            // ShowProgress.
                            publishEffect(SplashEffect.NavigateNext)
                        }
                }
            }

            is SplashIntent.DownloadUpdate -> {
                publishEffect(SplashEffect.StartDownload)
            }

            is SplashIntent.OpenUpdateLink -> {
                publishEffect(SplashEffect.ShowUpdateLink)
            }

            is SplashIntent.SkipUpdate -> {
                // The skipped update's dialog is hidden, and the start goes on as without an update.
                publishEffect(SplashEffect.HideUpdateDialog)
                publishEffect(SplashEffect.NavigateLogin)
            }

            is SplashIntent.CancelDownload -> {
                publishEffect(SplashEffect.InstallUpdate)
            }

            is SplashIntent.Dismiss -> {
                // The settings to write are the defaults, built before the work is dispatched.
                val resultUsecase = DeviceSettings.default()
                runOnDispatcher(Dispatchers.Default) { dependencies ->
                    val application = dependencies.application
                    val projectDetails = dependencies.projectDetails
                    // An auth interceptor is passed only when hasPremiumAccess() returns true;
                    // otherwise the use case gets null.
                    val updateDeviceSettings = UpdateDeviceSettingsCase(
                        AppGraph.createDocumentStore(application, projectDetails),
                        if (hasPremiumAccess()) AppGraph.createAuthInterceptor(application, projectDetails) else null
                    )
                    // forceRemote is true whenever the auth state, read at this moment inside the
                    // background block, is anything other than AuthState.USER.
                    updateDeviceSettings(
                        forceRemote = internalStore().state.value.authState != AuthState.USER,
                        settings = resultUsecase
                    ).catch { e ->
                        BaseStore.handlePermissionException(e, internalStore(), null) {
                            publishEffect(SplashEffect.ShowLoading)
                        }
                    }.collect { result ->
                        internalStore().setDeviceSettings(result)
                        // Each result is written to internalStore() before it is published, so the
                        // store already holds that value when the effect goes out.
                        publishEffect(SplashEffect.PublishDeviceSettings(result))
                    }
                }
            }
        }
    }
}
