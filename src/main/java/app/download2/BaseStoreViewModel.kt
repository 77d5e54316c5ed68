package app.download2

import androidx.lifecycle.ViewModel
import presentation.BaseStore
import qt.f1
import qt.n1

/**
 * getStore() runs on every access, so it must return the same store each time.
 */
abstract class BaseStoreViewModel<State, Intent, Effect> : ViewModel() {
    abstract fun getStore(): BaseStore<State, Intent, Effect>
    val state: n1<State>
        get() = getStore().state
    val effects: f1<Effect>
        get() = getStore().intents
    fun dispatch(intent: Intent) { getStore().sendIntent(intent) }
}
