package app.home

import app.di2.AppGraph
import concurrency.runOnDispatcher
import nt.CoroutineScope
import nt.t0_2
import presentation.BaseStore
import qt.collect
import qt.onCompletion

class HomeStore(private val scope: CoroutineScope) : BaseStore<HomeState, HomeAction, HomeEvent>(scope, HomeState()) {

    override suspend fun handleIntent(
        state: HomeState,
        intent: HomeAction,
        setState: IntentCollector.StatePublisher<HomeState>,
        sendEffect: IntentCollector.EffectPublisher<HomeEvent>,
    ) = when (intent) {
        is HomeAction.LoadContent -> runOnDispatcher(t0_2.a) { dependencies ->
            setState(HomeState(isLoading = true, structure = state.structure))

            AppGraph.mapper
                .toClientAccountSync(apiService = dependencies.apiService, application = dependencies.application)
                .load(intent.structureName, intent.retrievalOptions)
                .onCompletion { throwable ->
                    // A load that ends normally completes with a null throwable: only a failure
                    // reports LoadFailed.
                    if (throwable != null) {
                        handlePermissionException(throwable, effects, null) {}
                        sendEffect(HomeEvent.LoadFailed)
                    }
                }
                .collect { newStructure ->
                    setState(state.copy(isLoading = false, structure = newStructure))
                }
        }
    }
}
