package staticcontent

import app.di2.AppGraph
import app.game.runOnDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import presentation.BaseStore

/**
 * Loads a static content page (about, terms, help pages) by structure name, the way the other
 * structure screens load theirs.
 */
class StaticContentStore(
    scope: CoroutineScope,
) : BaseStore<StaticContentState, StaticContentIntent, StaticContentEffect>(scope, StaticContentState()) {

    override suspend fun handleIntent(
        currentState: StaticContentState,
        intent: StaticContentIntent,
        updateState: (StaticContentState) -> Unit,
        emitEffect: (StaticContentEffect) -> Unit,
    ) = when (intent) {
        is StaticContentIntent.Fetch -> runOnDispatcher(Dispatchers.Default) { deps ->
            updateState(currentState.copy(isLoading = true))
            AppGraph.createAccountSync(deps.application, deps.apiService)
                .loadStructure(intent.structure, null)
                .catch { exception ->
                    // A missing device is registered again and the page is left empty; any other
                    // failure goes to the error screen.
                    handlePermissionException(
                        exception = exception,
                        session = this@StaticContentStore.internalStore(),
                        onSuccess = { updateState(StaticContentState(isLoading = false, article = null)) },
                        onOtherError = { emitEffect(StaticContentEffect.NetworkError) },
                    )
                }
                .collect { structure ->
                    updateState(StaticContentState(isLoading = false, article = structure))
                }
        }
    }
}
