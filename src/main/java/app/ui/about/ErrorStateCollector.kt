/*
 * Forwards each NetworkError effect to the view model's error callback, passing the view model
 * itself so the callback can build a retry.
 */
package app.ui.about

import kotlinx.coroutines.flow.FlowCollector
import staticcontent.StaticContentEffect

class ErrorStateCollector(private val viewModel: StaticContentViewModel) :
    FlowCollector<StaticContentEffect> {
    override suspend fun emit(value: StaticContentEffect) {
        when (value) {
            is StaticContentEffect.NetworkError -> viewModel.getOnNetworkError().invoke(viewModel)
        }
    }
}
