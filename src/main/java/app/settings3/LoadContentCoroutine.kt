/*
 * Loads a named structure through an account sync and stores each emitted value as the settings
 * store's project config. On failure, the permission-exception handler decides what happens next.
 * Its success path sends the same request to the store again. Its other-error path emits a Refresh
 * event.
 */
package app.settings3

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import presentation.BaseStore
import app.domain.ArticleDto as Article

/**
 * Loads the structure named by the request and keeps it in [SettingsStore.projectConfig].
 * Uses:
 * - [AppGraph.createAccountSync]
 * - [AccountSync.load] for the structure stream
 * - [BaseStore.handlePermissionException] for failures
 * - retry callback through [SettingsStore.loadContent]
 */
internal class LoadContentCoroutine(
    private val deviceContext: AppDependencies,
    private val request: SettingsAction.LoadContent,
    private val store: SettingsStore,
    private val onResult: (SettingsEvent) -> Unit
) {
    /**
     * Suspends until the load flow ends; each emission overwrites projectConfig, so the last value
     * wins.
     */
    suspend fun run() {
        val projectDetails = deviceContext.apiService
        val accountSync =
            AppGraph.createAccountSync(
                deviceContext.application,
                projectDetails = projectDetails
            )
        // The request's options map is passed unchanged; LoadContent defaults it to an empty map.
        accountSync.load(
            structureName = request.structureName,
            retrievalOptions = request.retrievalOptions
        )
            .catch { exception: Throwable ->
                BaseStore.handlePermissionException(exception, store.internalStore(), onSuccess = {
                    store.sendIntent(request)
                }, onOtherError = {
                    onResult(SettingsEvent.Refresh)
                })
            }
            .collect { articles: Article ->
                store.projectConfig = articles
            }
    }
}
