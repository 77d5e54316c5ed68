package app.myaccount.ui

import androidx.lifecycle.viewModelScope
import app.account.MyAccountEffect
import app.account.MyAccountIntent
import app.account.MyAccountState
import app.account.MyAccountStore
import app.download2.BaseStoreViewModel
import kotlinx.coroutines.launch

/**
 * Provides a view model to handle data for the My Account screen.
 *
 * @property onNetworkError the callback while network error happens.
 */
class MyAccountViewModel(
    private val onNetworkError: (t: MyAccountViewModel) -> Unit
) : BaseStoreViewModel<
        MyAccountState,
        MyAccountIntent,
        MyAccountEffect
        >() {

    // Tied to viewModelScope, so the store's work is cancelled when the view model is cleared.
    override val store = MyAccountStore(viewModelScope)

    init {
        // Collection stops when viewModelScope is cancelled, after which onNetworkError is no
        // longer called.
        viewModelScope.launch {
            effects.collect { effect ->
                when (effect) {
                    is MyAccountEffect.CloseScreen -> onNetworkError(this@MyAccountViewModel)
                    else -> Unit
                }
            }
        }
    }
}
