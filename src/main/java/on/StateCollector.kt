package on

import kotlinx.coroutines.flow.FlowCollector
import help.HelpEffect

class StateCollector(
    private val onNetworkError: (HelpViewModel) -> Unit,
    private val viewModel: HelpViewModel
) : FlowCollector<HelpEffect> {
    override suspend fun emit(value: HelpEffect) {
        // Only LoadFailed, the help store's network error, triggers the callback; other effects are ignored here.
        if (value is HelpEffect.LoadFailed) {
            onNetworkError(viewModel)
        }
    }
}
