/*
 * Turns help intents into state and effects. Loading collects a content structure flow on
 * Dispatchers.Default and publishes each emitted structure as a state with loading and error
 * cleared. If the flow fails, a LoadFailed effect is sent instead. Opening static content only
 * forwards the path as a navigation effect.
 */
package help

import app.game.runOnDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.di2.AppGraph
import presentation.BaseStore

/** The store's callbacks: publish a new state, send an effect. */
private typealias StatePublisher = (HelpState) -> Unit
private typealias EffectPublisher = (HelpEffect) -> Unit

class HelpStore(scope: CoroutineScope) : BaseStore<HelpState, HelpIntent, HelpEffect>(scope, HelpState()) {

    override suspend fun handleIntent(
        state: HelpState,
        intent: HelpIntent,
        collector: StatePublisher,
        effectCollector: EffectPublisher,
    ) {
        when (intent) {
            is HelpIntent.LoadContent -> {
                runOnDispatcher(Dispatchers.Default) { dependencies ->
                    val contentInteratorFactory = AppGraph.createAccountSync(dependencies.application, dependencies.apiService)
                    val itr = contentInteratorFactory.loadStructure(
                        intent.structureName,
                        intent.retrievalOptions
                    )
                    // catch only sees failures from the loadStructure flow upstream, not from the
                    // collector. A failure goes to handlePermissionException, then LoadFailed is
                    // sent, and the flow ends with no state.
                    itr.catch { e ->
                        handlePermissionException(e, internalStore(), null) {}
                        effectCollector(HelpEffect.LoadFailed)
                    }.collect {
                        // Each emission copies the state passed with this intent, not any state
                        // published since.
                        val newState = state.copy(isErrorScreenVisible = false, isLoading = false, structure = it)
                        collector(newState)
                    }
                }
            }

            is HelpIntent.OpenStaticContent -> {
                effectCollector(HelpEffect.NavigateToStaticContent(intent.path))
            }
        }
    }

}
