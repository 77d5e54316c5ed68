/*
 * Turns a Load intent into a search request on the IO dispatcher and maps the resulting flow into
 * SearchState. The request runs through a source built from the app dependencies. Loading is set
 * when the flow starts, a loaded structure replaces the whole state, and a failure resets the
 * state before it goes to handlePermissionException.
 */
package search.model

import app.di.AppDependencies
import app.di2.AppGraph
import app.game.runOnDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import presentation.BaseStore

/** Loads the suggestions structure for a query (the same search call as search3.SearchResultsStore). */
class SearchStore(
    scope: CoroutineScope,
) : BaseStore<SearchState, SearchIntent, SearchEffect>(scope, SearchState()) {

    /**
     * currentState is the state when the intent arrived, so onStart copies it and keeps the old
     * content visible while loading.
     */
    override suspend fun handleIntent(
        currentState: SearchState,
        intent: SearchIntent,
        updateState: (SearchState) -> Unit,
        emitEffect: (SearchEffect) -> Unit
    ) {
        // Load is the only SearchIntent, so this when has one branch.
        when (intent) {
            is SearchIntent.Load -> runOnDispatcher(Dispatchers.IO) { appDependencies: AppDependencies ->
                val source = AppGraph.createAccountSync(appDependencies.application, appDependencies.apiService)
                // The query goes out as the "q" entry of depths, and a result with no
                // substructures sets isEmpty to true.
                source.search(url = intent.url, depths = mapOf("q" to intent.query))
                    .onStart { updateState(currentState.copy(isLoading = true, query = intent.query)) }
                    .catch { e ->
                        updateState(SearchState(query = intent.query))
                        // The state was already reset to just the query, so a failure clears
                        // earlier content and stops loading before any NetworkError effect is
                        // emitted.
                        handlePermissionException(e, internalStore(), null) { emitEffect(SearchEffect.NetworkError) }
                    }
                    .collect { structure ->
                        updateState(
                            SearchState(
                                isEmpty = structure.substructures.isEmpty(),
                                content = structure,
                                query = intent.query,
                            )
                        )
                    }
            }
        }
    }
}
