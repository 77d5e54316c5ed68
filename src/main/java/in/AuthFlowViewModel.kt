/*
 * Holds the authentication store for a screen; building it on viewModelScope ties the store's
 * coroutines to this view model's lifetime, and provideStore exposes it as the base store type.
 */
package `in`

import app.auth5.AuthAction
import app.auth5.AuthEffect
import app.auth5.AuthState
import app.auth5.AuthStore
import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import presentation.BaseStore

class AuthFlowViewModel : BaseStoreViewModel<AuthState, AuthAction, AuthEffect>() {

    override val store: AuthStore = AuthStore(scope = viewModelScope)

    fun provideStore(): BaseStore<AuthState, AuthAction, AuthEffect> = store
}
