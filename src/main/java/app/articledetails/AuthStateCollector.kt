/*
 * Turns each session status emitted by the store's auth state into two store events, both carrying
 * whether the account type is USER, so authentication and button state follow sign-in changes.
 */
package app.articledetails

import app.session.AccountType
import app.session.AuthStatus
import app.session.accountType
import app.session.statusFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class AuthStateCollector(
    private val store: ArticleDetailsStore
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends for as long as the status flow keeps emitting.
        store.authState().statusFlow.collect(AuthStatusUpdater(store))
    }

    private class AuthStatusUpdater(
        private val store: ArticleDetailsStore
    ) : FlowCollector<AuthStatus> {
        override suspend fun emit(value: AuthStatus) {
            store.dispatch(ArticleEvent.UpdateAuthenticationState(value.accountType == AccountType.USER))
            // Both events get the same flag, computed from one status value, in this order.
            store.dispatch(ArticleEvent.InvalidateButtonState(value.accountType == AccountType.USER))
        }
    }
}
