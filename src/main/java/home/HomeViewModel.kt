/*
 * Home screen view model that starts loading its structure as soon as it is built. The init block
 * first launches a collector on the effects flow in viewModelScope, then dispatches LoadContent.
 * For every LoadFailed event, ActionCollector calls onNetworkError with this view model and
 * ignores every other event.
 */
package home

import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import app.home.HomeAction
import app.home.HomeEvent
import app.home.HomeState
import app.home.HomeStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class HomeViewModel(
    structure: String,
    private val onNetworkError: (HomeViewModel) -> Unit,
) : BaseStoreViewModel<HomeState, HomeAction, HomeEvent>() {

    override val store = HomeStore(viewModelScope)

    init {
        viewModelScope.launch {
            effects.collect(ActionCollector(onNetworkError, this@HomeViewModel))
        }
        dispatch(HomeAction.LoadContent(structure))
    }

    /**
     * Calls [onNetworkError] with [viewModel] when loading fails.
     */
    class ActionCollector(
        private val onNetworkError: (HomeViewModel) -> Unit,
        private val viewModel: HomeViewModel,
    ) : FlowCollector<HomeEvent> {
        override suspend fun emit(value: HomeEvent) {
            when (value) {
                is HomeEvent.LoadFailed -> onNetworkError(viewModel)
                else -> Unit
            }
        }
    }
}
