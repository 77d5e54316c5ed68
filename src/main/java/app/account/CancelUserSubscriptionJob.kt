/*
 * Cancels the user's subscription as a suspend function object that a store runs with a coroutine
 * scope and the app dependencies. It builds a service chain from those dependencies and runs the
 * cancellation flow. On success it asks the store to reload the account. On failure it hands the
 * error to the shared permission handler and clears the loading flag.
 */
package app.account

import presentation.BaseStore
import app.di.AppDependencies
import app.di2.AppGraph
import app.subscription.cases.CancelSubscriptionCase
import app.network.SubscriptionService
import networkconfig.ProjectNetworkConfig
import app.structure.getApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.subscription.data.SubscriptionUpdater

/**
 * The state is the snapshot taken when the job was built, so the failure path sets the state back
 * to that copy and overwrites later changes.
 */
internal class CancelUserSubscriptionJob(
    private val cancelRequest: MyAccountIntent.CancelSubscription,
    private val store: MyAccountStore,
    private val onStateChange: (MyAccountState) -> Unit,
    private val state: MyAccountState,
    private val onEffect: (MyAccountEffect) -> Unit
): suspend (CoroutineScope, AppDependencies) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope,
        config: AppDependencies
    ) {
        val experienceStore = config.getApiService()
        val persistence = config.application
        // Each layer wraps the ones built before it: the API service and application feed the
        // config, which feeds the service and then the updater.
        val internalStore = ProjectNetworkConfig(persistence, experienceStore)
        val apiClient = SubscriptionService(internalStore, experienceStore, persistence)
        val subscriptionService = SubscriptionUpdater(apiClient)
        // The device check only runs with premium access
        val billingService =
            if (AppGraph.shouldFetchSubscription()) AppGraph.createAuthInterceptor(persistence, experienceStore) else null
        val subscriptionUpdater = CancelSubscriptionCase(subscriptionService, billingService)
        // Collecting suspends the job until the cancellation flow completes or fails.
        subscriptionUpdater.cancelSubscription(cancelRequest.cancelSubscriptionRequest)
            .catch { e ->
                BaseStore.handlePermissionException(
                    e,
                    store.sessionStore(),
                    { onEffect(MyAccountEffect.ReturnToAccount) },
                    { store.scope.launch { store.handleCancelError(e, onStateChange, state, onEffect) } }
                )
                // This runs after the handler returns, whichever callback it chose, so loading is
                // cleared on every error.
                onStateChange(state.copy(isLoading = false))
            }
            .collect {
                print("Cancelled")
                // A successful emission reloads the account through the store instead of patching
                // the state here.
                store.dispatch(MyAccountIntent.LoadAccount)
            }
    }
}
