package on

import androidx.lifecycle.viewModelScope
import app.download2.BaseViewModel
import kotlinx.coroutines.launch
import help.HelpState
import help.HelpIntent
import help.HelpEffect
import help.HelpStore
import presentation.Store

class HelpViewModel(
    structure: String,
    onNetworkError: (HelpViewModel) -> Unit
) : BaseViewModel<HelpState, HelpIntent, HelpEffect>() {
    private val store = HelpStore(viewModelScope)
    override fun getStore(): Store<HelpState, HelpIntent, HelpEffect> = store
    init {
        // Runs for the ViewModel's lifetime, turning each NetworkError effect into onNetworkError.
        viewModelScope.launch {
            getEffects().collect(StateCollector(onNetworkError, this@HelpViewModel))
        }
        // Loading starts on creation, once per ViewModel instance.
        dispatch(HelpIntent.Load(structure))
    }
}
