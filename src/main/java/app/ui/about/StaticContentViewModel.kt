/*
 * View model that backs StaticContentScreen with a StaticContentStore. On creation, it starts
 * collecting effects and dispatches a Fetch for its structure.
 */
package app.ui.about

import app.download2.BaseStoreViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import presentation.BaseStore
import staticcontent.StaticContentEffect
import staticcontent.StaticContentIntent
import staticcontent.StaticContentState
import staticcontent.StaticContentStore

class StaticContentViewModel(
    structure: String,
    private val onNetworkError: (StaticContentViewModel) -> Unit
) : BaseStoreViewModel<StaticContentState, StaticContentIntent, StaticContentEffect>() {

    /**
     * Property initializers and init blocks run in declaration order, so storeInstance already
     * exists when init dispatches.
     */
    private val storeInstance = StaticContentStore(viewModelScope)

    init {
        viewModelScope.launch {
            // Collection runs for the lifetime of viewModelScope and routes network errors to
            // onNetworkError.
            effects.collect(ErrorStateCollector(this@StaticContentViewModel))
        }
        dispatch(StaticContentIntent.Fetch(structure))
    }

    override val store: BaseStore<StaticContentState, StaticContentIntent, StaticContentEffect> get() {
        return storeInstance
    }

    fun getOnNetworkError(): (StaticContentViewModel) -> Unit {
        return onNetworkError
    }
}
