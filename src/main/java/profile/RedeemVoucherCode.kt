/*
 * Redeems a voucher code by wiring an API client, a subscription service and its adapter into a
 * redeem case and collecting the flow it returns. An optional local storage adapter is wired in as
 * well. Collection sets isLoading true on start, and a failure runs the permission handler and
 * then clears loading. Every emitted result, whatever its value, triggers a premium access
 * re-check whose answer is stored on the store, then clears loading and sends NavigateToSubscribe
 * through onError.
 */
package profile

import app.di.AppDependencies
import app.di2.AppGraph
import app.game.parseErrorMessage as errorMessageOf
import app.network.ApiClient
import app.network.ApiException
import app.network.SubscriptionService
import app.subscription.cases.RedeemVoucherCodeCase
import app.subscription.data.SubscriptionApiAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import subscription.models.RedeemVoucherCodeRequest
import presentation.BaseStore

/**
 * Redeem voucher code use case
 */
class RedeemVoucherCode(
    private val voucherCode: String,
    private val onState: (ProfileState) -> Unit,
    private val state: ProfileState,
    private val store: ProfileStore,
    private val onError: (ProfileEffect) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, deps: AppDependencies) {
        val settings = deps.projectDetails
        val application = deps.application
        val apiClient = ApiClient(application, settings)
        val subscriptionService = SubscriptionService(apiClient, settings, application)
        val subscriptionApiAdapter = SubscriptionApiAdapter(subscriptionService)
        // The local storage adapter is built only when AppGraph reports local storage as enabled;
        // otherwise the redeem case receives null.
        val localStorageApiAdapter = 
            if (AppGraph.isLocalStorageEnabled()) {
                AppGraph.createLocalStorageApiAdapter(application, settings)
            } else {
                null
            }
        val redeemVoucherCase = RedeemVoucherCodeCase(subscriptionApiAdapter, localStorageApiAdapter)
        val request = RedeemVoucherCodeRequest(voucherCode)
        // onStart runs when collection begins, before the redeem flow emits anything, so the
        // loading state is shown before any result or failure.
        val flow = redeemVoucherCase(request)
            .onStart {
                onState(state.copy(isLoading = true))
            }
            .catch { throwable ->
                BaseStore.handlePermissionException(
                    throwable = throwable,
                    effectChannel = store.session,
                    context = null,
                    onUserLoggedOut = {
                        onError(
                            ProfileEffect.OpenRedeemVoucherError(
                                errorMessageOf(throwable as ApiException)
                            )
                        )
                    }
                )
                // Runs after the handler for any caught failure. Both loading updates copy the
                // same constructor state, so every other field is sent as it was when this use
                // case was built.
                onState(state.copy(isLoading = false))
            }
        
        // The catch above wraps only the redeem flow's upstream, so an exception thrown inside the
        // collector propagates out of invoke instead of reaching the permission handler.
        flow.collect(
            RedeemVoucherCodeCollector(
                deps,
                onState,
                state,
                onError,
                store
            )
        )
    }

    /**
     * Collector for redeem voucher code results
     */
    private class RedeemVoucherCodeCollector(
        private val deps: AppDependencies,
        private val onState: (ProfileState) -> Unit,
        private val state: ProfileState,
        private val onError: (ProfileEffect) -> Unit,
        private val store: ProfileStore
    ) : FlowCollector<Any> {
        /**
         * The result is not inspected; every emission follows the same re-check and navigation
         * path.
         */
        override suspend fun emit(result: Any) {
            handleRedeemResult(result)
        }

        /**
         * The premium check is collected to completion before loading is cleared and navigation is
         * sent, so those calls wait on it. Its failures go to the permission handler with an empty
         * logged-out callback, and the later steps still run.
         */
        private suspend fun handleRedeemResult(result: Any) {
                    // Re-check premium access after redeem
                    AppGraph.createPremiumAccessCase(deps.application, deps.projectDetails)
                        .checkPremiumAccess()
                        .catch { throwable ->
                            BaseStore.handlePermissionException(
                                throwable = throwable,
                                effectChannel = store.session,
                                context = null,
                                onUserLoggedOut = {}
                            )
                        }
                        .collect { hasPremium ->
                            store.hasPremiumAccess = hasPremium
                        }
                    
                    // Update state with loading false
                    onState(state.copy(isLoading = false))
                    
                    // Navigate to subscribe
                    onError(ProfileEffect.NavigateToSubscribe)
        }
    }
}
