/*
 * Runs one structure load through an account sync built from the environment's API service,
 * turning the flow's start, failure and results into screen states, each copied from the passed-in
 * current state.
 */
package app.generic

import app.di.AppDependencies
import app.di2.AppGraph
import app.structure.getApiService
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import presentation.BaseStore

// Корутина загрузки структуры
suspend fun loadStructureCoroutine(
    environment: AppDependencies,
    params: LoadRequest.LoadStructure,
    onState: (GenericStructureState) -> Unit,
    current: GenericStructureState,
    repository: GenericStructureStore,
    onEvent: (StructureEvent) -> Unit
) {
    val mapper = AppGraph.mapper
    val org = environment.getApiService()
    val accountSync = AppGraph.createAccountSync(environment.application, org)

    // onStart runs before the request, so loading shows first; each result clears it and sets the
    // structure.
    accountSync
        .load(params.structure, params.params)
        .onStart {
            onState(current.copy(isLoading = true))
        }
        .catch { e ->
            BaseStore.handlePermissionException(e, repository.internalStore(), null){}
            // The permission handler runs first, then the error event, then loading is cleared,
            // keeping current's structure.
            onEvent(StructureEvent.ShowError)
            onState(current.copy(isLoading = false))
        }
        .collect { result ->
            onState(current.copy(isLoading = false, structure = result))
        }
}
