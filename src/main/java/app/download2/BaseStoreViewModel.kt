package app.download2

import androidx.lifecycle.ViewModel
import presentation.BaseStore
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * store is read on every access, so it must return the same store each time.
 */
abstract class BaseStoreViewModel<State, Intent, Effect> : ViewModel() {
    abstract val store: BaseStore<State, Intent, Effect>
    val state: StateFlow<State>
        get() = store.state
    val effects: SharedFlow<Effect>
        get() = store.effects
    fun dispatch(intent: Intent) { store.sendIntent(intent) }
}
