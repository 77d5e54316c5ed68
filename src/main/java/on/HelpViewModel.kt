/*
 * Wraps a HelpStore in a view model. On creation it launches collection of its effects through a
 * StateCollector, which reports LoadFailed via onNetworkError. It then dispatches LoadContent for
 * the given structure.
 */
package on

import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import kotlinx.coroutines.launch
import help.HelpState
import help.HelpIntent
import help.HelpEffect
import help.HelpStore
import presentation.BaseStore

class HelpViewModel(
    structure: String,
    onNetworkError: (HelpViewModel) -> Unit
) : BaseStoreViewModel<HelpState, HelpIntent, HelpEffect>() {
    private val helpStore = HelpStore(viewModelScope)
    override val store: BaseStore<HelpState, HelpIntent, HelpEffect> get() = helpStore
    init {
        viewModelScope.launch {
            effects.collect(StateCollector(onNetworkError, this@HelpViewModel))
        }
        dispatch(HelpIntent.LoadContent(structure))
    }
}
