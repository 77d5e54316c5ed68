/*
 * Fetches a named structure with the given retrieval options from an account sync source. Each
 * emitted item is written into the store's data field through a private collector, so after
 * several emissions only the last one remains. Failures go to the permission handler, which may
 * report ShowRetryError through onResult. Unlike the profile fetch, no loading state is reset
 * here.
 */
package profile

import app.domain.ArticleDto as StructureContent
import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import presentation.BaseStore

/**
 * Load content from remote source use case
 */
class LoadContent(
    private val structureName: String,
    private val retrievalOptions: Map<String, Any?>?,
    private val store: ProfileStore,
    private val onResult: (ProfileEffect) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, deps: AppDependencies) {
        val settings = deps.settings
        val remoteStructureSource = AppGraph.createAccountSync(deps.application, deps.projectDetails)
        // retrievalOptions may be null; it is passed to getStructure unchanged.
        val remoteStructureCase = remoteStructureSource.getStructure(structureName, retrievalOptions)
        // The catch operator only covers upstream failures, so an exception thrown while assigning
        // store.data in the collector is not handled here and propagates out of invoke.
        remoteStructureCase.catch { throwable ->
            BaseStore.handlePermissionException(
                throwable = throwable,
                effectChannel = store.session,
                context = null,
                onUserLoggedOut = {
                    onResult(ProfileEffect.ShowRetryError)
                }
            )
        }.collect(LoadContentCollector(store))
    }

    /**
     * Collector for load content results
     */
    private class LoadContentCollector(
        private val store: ProfileStore
    ) : FlowCollector<StructureContent> {
        override suspend fun emit(value: StructureContent) {
            store.data = value
        }
    }
}
