/*
 * Turns favorites actions into state and navigation callbacks for BaseStore, starting from a
 * loading state with no structure. Opening a structure only navigates. Loading content streams
 * structures from the loadStructure flow and publishes each one as a finished state. Failures in
 * that flow go to handlePermissionException.
 */
package favorites

import app.di2.AppGraph
import app.game.runOnDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Dispatchers
import presentation.BaseStore

@Suppress("EXPERIMENTAL_API_USAGE")
class FavoritesStore(
    val scope: CoroutineScope,
) : BaseStore<FavoritesState, FavoritesAction, FavoritesNavigation>(scope, FavoritesState()) {

    /**
     * Loading first republishes the previous structure with isLoading set to true, so the old
     * content stays in the state until the flow emits; each emission then replaces it.
     */
    override suspend fun handleIntent(
        state: FavoritesState,
        intent: FavoritesAction,
        stateCallback: (FavoritesState) -> Unit,
        navigateCallback: (FavoritesNavigation) -> Unit,
    ) = when (intent) {
        is FavoritesAction.OpenGenericStructure -> navigateCallback(FavoritesNavigation.NavigateToGenericStructure(intent.data))
        is FavoritesAction.LoadContent -> runOnDispatcher(Dispatchers.Default) { deps ->
            stateCallback(FavoritesState(structure = state.structure, isLoading = true))
            // Inside run the mapper is the receiver, but the block returns the result of
            // createAccountSync, so loadStructure is called on that result rather than on the
            // mapper.
            AppGraph.mapper
                .run { AppGraph.createAccountSync(deps.application, deps.apiService) }
                .loadStructure(intent.structureName, intent.retrievalOptions)
                .catch { exception ->
                    // Lets the user retry (clearing the content) or dismiss the screen
                    handlePermissionException(
                        exception = exception,
                        session = this@FavoritesStore.internalStore(),
                        onSuccess = {
                            stateCallback(FavoritesState(structure = null, isLoading = false))
                        },
                        onOtherError = { navigateCallback(FavoritesNavigation.Dismiss) },
                    )
                }
                .collect { dblock ->
                    stateCallback(FavoritesState(structure = dblock, isLoading = false))
                }
        }
    }
}
