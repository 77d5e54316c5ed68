/*
 * Turns settings actions into published states and one-off events on top of BaseStore. LoadContent
 * starts two background coroutines, both handed this store, then publishes a state built from the
 * projectConfig and deviceSettings fields. Each update action runs the same steps with its own use
 * case. It publishes a loading state, runs the use case on the new value, and for each emitted
 * settings writes them to the session store and publishes them. On failure it goes through
 * handlePermissionException, which either resends the same intent or emits SettingsEvent.Refresh.
 */
package app.settings3

import app.di2.AppGraph
import app.game.GameUtils
import app.session.AuthState
import app.settings.usecase.UpdatePlayVideoDeviceSettingsCase
import app.settings.usecase.UpdateReportingDeviceSettingsCase
import app.settings.usecase.UpdateTrackingDeviceSettingsCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import presentation.BaseStore
import app.domain.ArticleDto as Article
import settings.DeviceSettings

/** The store's callbacks: publish a new state, send an effect. */
private typealias StatePublisher = (SettingsState) -> Unit
private typealias EffectPublisher = (SettingsEvent) -> Unit

/**
 * Starts from a default SettingsState(); BaseStore calls handleIntent with the current state
 * snapshot and the two publishing callbacks.
 */
class SettingsStore(scope: CoroutineScope) :
    BaseStore<SettingsState, SettingsAction, SettingsEvent>(scope, SettingsState()) {
    /**
     * Stays null until code in this module sets it; applySettings copies whatever it holds into
     * the published structure.
     */
    internal var projectConfig: Article? = null
    /**
     * Starts from DeviceSettings.defaults(); LoadContent publishes its current value as the
     * state's deviceSettings.
     */
    internal var deviceSettings = DeviceSettings.defaults()
    override suspend fun handleIntent(
        state: SettingsState,
        intent: SettingsAction,
        statePublisher: StatePublisher,
        effectPublisher: EffectPublisher,
    ) {
        // Only the four actions below are handled; any other SettingsAction falls into the empty
        // else branch and is dropped.
        when (intent) {
            is SettingsAction.LoadContent -> {
                applySettings(statePublisher, state, effectPublisher, intent)
            }

            is SettingsAction.UpdatePlayVideo ->
                GameUtils.runOnDispatcher(Dispatchers.Default) { dependencies ->
                    // The session store (internalStore()), under the name these update paths use.
                    val effects = internalStore()
                    // The copy is taken from the snapshot passed into handleIntent, so every later
                    // publish in this branch also builds on that same snapshot.
                    statePublisher(state.copy(isLoading = true))
                    val mapper = AppGraph.mapper
                    val env = dependencies.apiService
                    val provider = dependencies.application
                    // The document store is always built; the auth interceptor is only built when
                    // AppGraph.hasPremiumAccess() is true, otherwise the use case gets null.
                    val useCase = UpdatePlayVideoDeviceSettingsCase(
                        AppGraph.createDocumentStore(provider, env),
                        if (AppGraph.hasPremiumAccess()) {
                            AppGraph.createAuthInterceptor(provider, env)
                        } else {
                            null
                        },
                    )
                    // The second argument is true whenever the session's authState is anything
                    // other than AuthState.USER.
                    useCase(
                        intent.value,
                        effects.state.value.authState != AuthState.USER
                    ).catch {
                        // If the permission handling succeeds, the same intent is sent again,
                        // which reruns this whole branch, loading publish included. Any other
                        // error emits SettingsEvent.Refresh. Once catch handles the error, the
                        // flow completes and collect receives nothing more.
                        handlePermissionException(
                            exception = it,
                            session = effects,
                            onSuccess = { sendIntent(intent) },
                            onOtherError = { effectPublisher(SettingsEvent.Refresh) }
                        )
                    }
                        .collect { settings ->
                            effects.setDeviceSettings(settings)
                            // The session store is updated before the state is published, so both
                            // hold the same settings; a flow that emits twice publishes twice.
                            statePublisher(state.copy(isLoading = false, deviceSettings = settings))
                        }
                }

            is SettingsAction.UpdateReporting ->
                GameUtils.runOnDispatcher(Dispatchers.Default) { dependencies ->
                    // The session store (internalStore()), under the name these update paths use.
                    val effects = internalStore()
                    // Same steps as the UpdatePlayVideo branch, with intent.flag as the new value.
                    statePublisher(state.copy(isLoading = true))
                    val mapper = AppGraph.mapper
                    val env = dependencies.apiService
                    val provider = dependencies.application
                    val useCase = UpdateReportingDeviceSettingsCase(
                        AppGraph.createDocumentStore(provider, env),
                        if (AppGraph.hasPremiumAccess()) {
                            AppGraph.createAuthInterceptor(provider, env)
                        } else {
                            null
                        },
                    )
                    // As above: the flag plus whether the session is not AuthState.USER.
                    useCase(
                        intent.flag,
                        effects.state.value.authState != AuthState.USER
                    ).catch {
                        // A successful permission retry resends this UpdateReporting intent; other
                        // errors emit Refresh.
                        handlePermissionException(
                            exception = it,
                            session = effects,
                            onSuccess = { sendIntent(intent) },
                            onOtherError = { effectPublisher(SettingsEvent.Refresh) }
                        )
                    }
                        .collect { settings ->
                            effects.setDeviceSettings(settings)
                            statePublisher(state.copy(isLoading = false, deviceSettings = settings))
                        }
                }

            is SettingsAction.UpdateTracking ->
                GameUtils.runOnDispatcher(Dispatchers.Default) { dependencies ->
                    // The session store (internalStore()), under the name these update paths use.
                    val effects = internalStore()
                    // Same steps again, for the tracking setting.
                    statePublisher(state.copy(isLoading = true))
                    val mapper = AppGraph.mapper
                    val env = dependencies.apiService
                    val provider = dependencies.application
                    val useCase = UpdateTrackingDeviceSettingsCase(
                        AppGraph.createDocumentStore(provider, env),
                        if (AppGraph.hasPremiumAccess()) {
                            AppGraph.createAuthInterceptor(provider, env)
                        } else {
                            null
                        },
                    )
                    useCase(
                        intent.flag,
                        effects.state.value.authState != AuthState.USER
                    ).catch {
                        // A successful permission retry resends this UpdateTracking intent; other
                        // errors emit Refresh.
                        handlePermissionException(
                            exception = it,
                            session = effects,
                            onSuccess = { sendIntent(intent) },
                            onOtherError = { effectPublisher(SettingsEvent.Refresh) }
                        )
                    }
                        .collect { settings ->
                            effects.setDeviceSettings(settings)
                            statePublisher(state.copy(isLoading = false, deviceSettings = settings))
                        }
                }

            else -> {

            }
        }
    }

    /**
     * Starts the two LoadContent coroutines, then publishes a state taken from this store's fields
     * rather than from the incoming state.
     */
    private suspend fun applySettings(
        statePublisher: StatePublisher,
        state: SettingsState,
        effectPublisher: EffectPublisher,
        intent: SettingsAction.LoadContent,
    ) {
        // Receives the dispatcher's dependencies, the intent, this store and the effect publisher.
        GameUtils.runOnDispatcher(Dispatchers.Default) { LoadContentCoroutine(it, intent, this, effectPublisher).run() }
        // Receives the state snapshot and the state publisher, so this coroutine can publish
        // states of its own.
        GameUtils.runOnDispatcher(Dispatchers.Default) { FetchDeviceSettingsCoroutine(it, this, state, statePublisher, effectPublisher).run() }
        // Builds a fresh SettingsState, so every field other than these three takes its default
        // value instead of keeping the value from state.
        statePublisher(
            SettingsState(
                isLoading = false,
                structure = projectConfig,
                deviceSettings = deviceSettings
            )
        )
    }
}
