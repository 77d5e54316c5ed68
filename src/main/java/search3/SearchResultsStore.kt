/*
 * Turns SearchAction intents into SearchResultsState updates by running a search flow against
 * structureUrl. The state is published when the flow starts, when it emits a result and, through
 * onOtherError, when it fails. Both branches set the loading flag in onStart. On each result they
 * replace the whole state with a fresh SearchResultsState. The state passed into handleIntent is
 * the snapshot that every published state is compared with to compute newQuery. Only the load
 * branch strips quotes, fixes the rating range and emits SearchEffect.NetworkError on failure.
 */
package search3

import app.di.AppDependencies
import app.di2.AppGraph
import app.game.GameUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import presentation.BaseStore
import searchstore.SearchEffect

/**
 * structureUrl is fixed for the store's lifetime and sent as the url of every search, while scope7
 * is handed to BaseStore as its scope.
 */
class SearchResultsStore(
    private val scope7: CoroutineScope,
    private val structureUrl: String
) : BaseStore<SearchResultsState, SearchAction, SearchEffect>(
    scope = scope7,
    initialState = SearchResultsState()
) {
    override suspend fun handleIntent(
        state: SearchResultsState,
        intent: SearchAction,
        statePublisher: (SearchResultsState) -> Unit,
        effectPublisher: (SearchEffect) -> Unit
    ) {
        when (intent) {

            is SearchAction.LoadSearchResults -> GameUtils.runOnDispatcher(Dispatchers.IO) { _, appDependencies: AppDependencies ->

                val apiService = appDependencies.apiService
                val detailsMapper = AppGraph.mapper
                // Each intent builds its own source from AppGraph.createAccountSync, using the
                // application and apiService of the AppDependencies that runOnDispatcher passes
                // into the block.
                val source = AppGraph.createAccountSync(appDependencies.application, apiService)

                // New searches always start with the default rating range
                source.search(
                    url = structureUrl,
                    depths = mapOf(
                        "q" to GameUtils.stripQuotes(intent.query),
                        "minRating" to 0,
                        "maxRating" to 60
                    )
            ).onStart {
                        // Copies the incoming state, so the previous structure stays set while
                        // loading. newQuery compares against that incoming snapshot: with
                        // submittedQuery "cats", a search for "dogs" gives true, "cats" again
                        // gives false, and a null first search gives true.
                        statePublisher(state.copy(isLoading = true, submittedQuery = intent.query, newQuery = state.submittedQuery != intent.query))
                    }.catch { e ->
                        handlePermissionException(
                            e, internalStore(), null,
                            onOtherError = {
                                statePublisher(
                                    SearchResultsState(
                                        isLoading = false,
                                        structure = null,
                                        submittedQuery = intent.query,
                                        newQuery = state.submittedQuery != intent.query
                                    )
                                )
                                effectPublisher(SearchEffect.NetworkError)
                            }
                        )
                        // Runs after handlePermissionException returns, whichever path it took. On
                        // the onOtherError path the structure is cleared to null, the query is
                        // kept and NetworkError is emitted.
                        e.printStackTrace()
                    }.collect { structure ->
                        statePublisher(
                            SearchResultsState(
                                isLoading = false,
                                structure = structure,
                                submittedQuery = intent.query,
                                newQuery = state.submittedQuery != intent.query
                            )
                        )
                    }
            }

            is SearchAction.FilterSearchResults -> GameUtils.runOnDispatcher(Dispatchers.IO) { _, appDependencies: AppDependencies ->
                val apiService = appDependencies.apiService
                val detailsMapper = AppGraph.mapper
                val source = AppGraph.createAccountSync(appDependencies.application, apiService)

                // Unlike the load branch, the query is sent without stripping, and both rating
                // bounds come from filters; a missing key puts null into the map.
                source.search(
                    url = structureUrl,
                    depths = mapOf(
                        "q" to intent.query,
                        "minRating" to intent.filters["minRating"],
                        "maxRating" to intent.filters["maxRating"]
                    )
                ).onStart {
                    statePublisher(
                        state.copy(isLoading = true, submittedQuery = intent.query, newQuery = state.submittedQuery != intent.query)
                    )
                }.catch { e ->
                    handlePermissionException(
                        e, internalStore(), null,
                        onOtherError = {
                            statePublisher(
                                SearchResultsState(false, null, intent.query, state.submittedQuery != intent.query)
                            )
                        }
                    )
                    // This branch's error path resets the state the same way as the load branch
                    // but emits no SearchEffect.
                    e.printStackTrace()
                }.collect { structure ->
                    statePublisher(
                        SearchResultsState(
                            isLoading = false,
                            structure = structure,
                            submittedQuery = intent.query,
                            newQuery = state.submittedQuery != intent.query
                        )
                    )
                }
            }
        }
    }
}
