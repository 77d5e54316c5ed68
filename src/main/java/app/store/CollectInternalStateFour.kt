/*
 * Watches the internal store's userDataSync field and decides whether to trigger a user data
 * fetch. When the status is SHOULD_FETCH and a user is signed in, it sends RetryConnection to the
 * store. In every other case it resets the fetch status to DONT_FETCH.
 */
package app.store

import app.session.AuthState
import app.session.FetchStatus
import app.session.InternalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy

class CollectInternalStateFour(
    private val store: AppStore

) {
    /**
     * The flow is deduplicated only by userDataSync, so a later change to authState alone does not
     * re-run this check. collect suspends for as long as the state flow keeps emitting.
     */
    suspend fun invoke(scope: CoroutineScope) = store.internalStore.state.distinctUntilChangedBy(
        InternalState::userDataSync
    ).collect(FetchStateEmitter(store))

    class FetchStateEmitter(
        private val store: AppStore
    ) : FlowCollector<InternalState> {
        override suspend fun emit(value: InternalState) {
            val internalState = value
            if (value.userDataSync == FetchStatus.SHOULD_FETCH

                && internalState.authState == AuthState.USER
            ) {
                store.sendIntent(PurchaseAction.RetryConnection)
            } else {
                store.internalStore.setFetchStatus(FetchStatus.DONT_FETCH)
            }
        }
    }

}
