/*
 * Creates a local store and asks it to clean up using the configFeatures of the session's current
 * state. A true emission from the resulting flow sends NavigateToLogin through onResult and a
 * false emission does nothing. Any upstream failure is printed and sends ShowRetryError.
 */
package profile

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * Perform cleanup use case
 */
class PerformCleanUp(
    private val store: ProfileStore,
    private val onResult: (ProfileEffect) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, deps: AppDependencies) {
        val settings = deps.settings

        val localStore = AppGraph.createLocalStore(
            deps.application,
            deps.apiService,
            settings
        )

        // state.value is read once as a snapshot, so changes to the session after this point are
        // not passed to cleanUp.
        val state = store.session.state.value
        val localStoreCase = localStore.cleanUp(state.configFeatures)
        // Failures are printed and reported as a retry error; the tokens may still be stored.
        localStoreCase.catch { throwable ->
                throwable.printStackTrace()
                onResult(ProfileEffect.ShowRetryError)
        }.collect(PerformCleanUpCollector(onResult))
    }

    /**
     * Collector for perform cleanup results
     */
    private class PerformCleanUpCollector(
        private val onResult: (ProfileEffect) -> Unit
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Only a true result navigates, so a cleanup flow that emits false, or nothing, leaves
            // the user where they are without an effect.
            if (value) {
                onResult(ProfileEffect.NavigateToLogin)
            }
        }
    }
}
