/*
 * Turns library intents into state updates and one-off events. A LoadContent intent switches to
 * the Default dispatcher and marks the state as loading. It then asks an account sync, built from
 * the dispatcher's dependencies, for the named structure, and publishes each result with loading
 * cleared. OpenGenericStructure is passed straight through as a navigation event. Updates copy the
 * state given with the intent, not any later one.
 */
package library

import app.game.GameUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.Dispatchers
import presentation.BaseStore
import app.di2.AppGraph

class LibraryStore(
    val coroutineScope: CoroutineScope,
) : BaseStore<LibraryState, LibraryIntent, LibraryEvent>(
    scope = coroutineScope,
    initialState = LibraryState(),
) {

    override suspend fun handleIntent(
        currentState: LibraryState,
        intent: LibraryIntent,
        onState: (LibraryState) -> Unit,
        onEffect: (LibraryEvent) -> Unit
    ) {
        when (intent) {
            is LibraryIntent.LoadContent -> loadContent(currentState, intent, onState, onEffect)
            is LibraryIntent.OpenGenericStructure -> {
                onEffect(LibraryEvent.NavigateToGenericStructure(intent.data))
            }
        }
    }

    // Marks the state as loading, then publishes every loaded structure;
    // a failure is handed to the error handling and followed by Dismissed.
    private suspend fun loadContent(
        state: LibraryState,
        intent: LibraryIntent.LoadContent,
        onState: (LibraryState) -> Unit,
        onEvent: (LibraryEvent) -> Unit,
    ) {
        // Every copy below starts from the state passed in, so fields changed by other updates in
        // the meantime are overwritten.
        GameUtils.runOnDispatcher(Dispatchers.Default) { dependencies ->
            onState(state.copy(isLoading = true))

            AppGraph
                .createAccountSync(
                    persistence = dependencies.application,
                    projectDetails = dependencies.projectDetails,
                )
                .loadStructure(intent.structureName, intent.retrievalOptions)
                .catch { error ->
                    handlePermissionException(error, internalStore(), null) {}
                    // The catch handles only failures from loading upstream; Dismissed is sent
                    // after the handler returns, and the catch itself publishes no state.
                    onEvent(LibraryEvent.Dismissed)
                }
                .collect { structure ->
                    onState(state.copy(
                        structure = structure,
                        isLoading = false,
                    ))
                }
        }
    }
}
