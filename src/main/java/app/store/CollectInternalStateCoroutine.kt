/*
 * Watches the internal session state and sends Invalidate with the blocked flag whenever the auth
 * state changes. A change to GUEST also stops fetching and logs out.
 */
package app.store

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import app.session.AuthState
import app.session.FetchStatus

public suspend fun AppStore.collectInternalStateCoroutine(){

    internalStore.state.distinctUntilChangedBy { it.authState }.collect {
        sendIntent(PurchaseAction.Invalidate(it, isBlocked))

        if(internalStore.state.value.authState == AuthState.GUEST) {
            internalStore.setFetchStatus(FetchStatus.DONT_FETCH)
            sendIntent(PurchaseAction.LogOut)
        }
    }

}
