/*
 * Turns a LoadContent intent into state updates: it marks loading while keeping the current
 * structure, builds an account sync from the dispatcher's dependencies, and collects its load
 * flow, publishing each emitted structure or clearing loading on error.
 */
package app.home

import app.di2.AppGraph
import app.game.runOnDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import presentation.BaseStore
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.catch

class HomeStore(private val scope: CoroutineScope) : BaseStore<HomeState, HomeAction, HomeEvent>(scope, HomeState()) {

    override suspend fun handleIntent(
        state: HomeState,
        intent: HomeAction,
        setState: (HomeState) -> Unit,
        sendEffect: (HomeEvent) -> Unit,
    ) = when (intent) {
        is HomeAction.LoadContent -> runOnDispatcher(Dispatchers.Default) { dependencies ->
            setState(HomeState(isLoading = true, structure = state.structure))

            // Each emission replaces the structure; every update copies the state passed in, not
            // the loading state set just above.
            AppGraph
                .createAccountSync(persistence = dependencies.application, projectDetails = dependencies.apiService)
                .load(intent.structureName, intent.retrievalOptions)
                .catch { throwable ->
                    // Only a failed load reports LoadFailed; a load that ends normally sends nothing.
                    handlePermissionException(throwable, internalStore(), null) {}
                    // Keeps the structure held before this load, so a failed reload leaves earlier
                    // content in place.
                    setState(state.copy(isLoading = false))
                    sendEffect(HomeEvent.LoadFailed)
                }
                .collect { newStructure ->
                    setState(state.copy(isLoading = false, structure = newStructure))
                }
        }
    }
}
