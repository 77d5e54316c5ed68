/*
 * Loads the user's subscriptions, keeps only the active ones in the internal store, then asks for
 * purchasable subscriptions for the given roles. Load errors go to BaseStore's permission handler,
 * whose retry path sends RetryAction through onBuyState. After an error nothing is collected.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import presentation.BaseStore
import kotlinx.coroutines.flow.catch

class FetchCurrentUserSubscription(private val appState: AppStore,
                                   private val onBuyState: (ViewAction) -> Unit,
                                   private val onStateChanged: (AppState) -> Unit,
                                   private val currentState: AppState,
                                   private val roles: List<Long>) {
    suspend operator fun invoke(store: AppDependencies) {
        val apiService = store.apiService
        AppGraph.createSubscriptionSource(store.application, apiService).fetch().catch {
            e ->
            BaseStore.handlePermissionException(e, appState.internalStore, null) {
                onBuyState(ViewAction.RetryAction)
            }
        }.collect { subscriptions ->
            val getSubscriptions = subscriptions.filter { subscription -> subscription.isActive }
            appState.internalStore.setSubscriptions(getSubscriptions)
            // With no active subscription, the state is published again with subscriptionsTypeIds
            // set to roles. The purchasable fetch below runs in either case.
            if (getSubscriptions.isEmpty()) {
                onStateChanged(currentState.copy(subscriptionsTypeIds = roles))
            }
            appState.sendIntent(PurchaseAction.FetchPurchasableSubscription(roles))
        }
    }
}
