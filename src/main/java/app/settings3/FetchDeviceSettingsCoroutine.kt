/*
 * Runs one fetch of device settings as a suspending call. It builds a transfer source, collects
 * its flow, and writes each emitted value into both the settings store field and the internal
 * store. The loading flag is set through onStateChange before collection begins.
 */
package app.settings3

import app.di.AppDependencies
import app.di2.AppGraph
import app.session.AuthState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import presentation.BaseStore

/**
 * Fetches the device settings and keeps them in [SettingsStore.deviceSettings] and in the
 * internal store.
 */
internal class FetchDeviceSettingsCoroutine(
    private val deviceContext: AppDependencies,
    private val settingsStore: SettingsStore,
    private val currentState: SettingsState,
    private val onStateChange: (SettingsState) -> Unit,
    private val onAction: (SettingsEvent) -> Unit
) {
    suspend fun run() {
        val useCase = AppGraph.createTransferSource(
            deviceContext.application,
            deviceContext.apiService
        )
        // skipRemote is true whenever the internal store's auth state is anything other than USER.
        useCase(
            skipRemote = settingsStore.internalStore().state.value.authState != AuthState.USER
        )
            .onStart {
                onStateChange(currentState.copy(isLoading = true))
            }
            .catch { exception: Throwable ->
                BaseStore.handlePermissionException(exception, settingsStore.internalStore(), onSuccess = null, onOtherError = {
                    onAction(SettingsEvent.Refresh)
                })
                // Runs after the permission handler, and builds the new state from the
                // constructor's currentState snapshot.
                onStateChange(currentState.copy(isLoading = false))
            }
            .collect { articles ->
                settingsStore.deviceSettings = articles
                // Each emission replaces both copies, so the field and the internal store hold the
                // same settings.
                settingsStore.internalStore().setDeviceSettings(articles)
            }
    }
}
