package `in`

import app.auth5.AuthAction
import app.auth5.AuthEffect
import app.auth5.AuthState
import app.auth5.AuthStore
import app.download2.BaseStoreViewModel
import presentation.BaseStore

class AuthFlowViewModel : BaseStoreViewModel<AuthState, AuthAction, AuthEffect>() {

    /**
     * Created once per view model; provideStore always returns this same instance.
     */
    val store: AuthStore = AuthStore(scope = b1.c_2.J(this))

    override fun provideStore(): BaseStore<AuthState, AuthAction, AuthEffect> = store
}
