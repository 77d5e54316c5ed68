/*
 * Runs a one-time article purchase as a suspend action that takes a scope and the app
 * dependencies. It builds the purchase case from the API service and the resolved application,
 * wraps it in a flow and collects it. Each emitted purchase becomes one paywall event on the
 * store's event flow. Upstream errors go through the error handler, which tags its network-error
 * events with the article id and name.
 */
package app.normero

import app.account.ApplicationResolver
import app.account.ResultStatus
import networkconfig.ProjectNetworkConfig
import app.di.AppDependencies
import app.di2.AppGraph
import app.structure.getApiService
import app.network.SubscriptionService
import app.subscription.cases.OneTimePurchaseCase
import app.subscription.data.SubscriptionApiAdapter
import com.evtetra.mca.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import subscription.models.OneTimePurchase
import io.ktor.client.features.ResponseException

internal class OneTimePurchaseCoroutine(
    private val store: NormeRoStore,
    private val articleId: String,
    private val articleName: String
) : suspend (CoroutineScope, AppDependencies) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, request: AppDependencies) {
        val apiService = request.getApiService()
        val application: MainApplication = ApplicationResolver.resolve(
            request,
            apiService,
            "projectDetails",
            "persistence"
        )
        // The auth interceptor is only built when hasPremiumAccess is true; otherwise null is
        // passed. The catch operator only sees errors from upstream, so an exception thrown inside
        // the collector is not handled by it.
        flow(
            app.subscription.cases.OneTimePurchaseCoroutine(
                OneTimePurchaseCase(
                    SubscriptionApiAdapter(
                        SubscriptionService(
                            ProjectNetworkConfig(
                                application,
                                apiService
                            ),
                            apiService,
                            application
                        )
                    ),
                    if (AppGraph.hasPremiumAccess()) AppGraph.createAuthInterceptor(application, apiService) else null
                ),
                articleId
            )
        ).catch(
            OneTimePurchaseErrorHandler(
                store,
                articleId, articleName
            )
        )
            .collect(
                OneTimePurchaseCollector(store)
            )
    }

    /**
     * T is unchecked, so every emitted value must be a OneTimePurchase or the cast throws.
     */
    private class OneTimePurchaseCollector<T>(private val store: NormeRoStore) :
        FlowCollector<T> {

        override suspend fun emit(i: T) {
            (i as OneTimePurchase).run {
                // When skipPinVerification is true, a success dialog with no message opens. When
                // it is false, the OTP dialog opens and receives this purchase.
                if (skipPinVerification) {
                    store.eventFlow.tryEmit(
                        PaywallEvent.OpenStatusSubscriptionDialog(
                            ResultStatus.SuccessPurchase,
                            null
                        )
                    )
                } else {
                    store.eventFlow.tryEmit(
                        PaywallEvent.OpenVerifyPurchaseOtpDialog(this)
                    )
                }
            }
        }

    }

    private class OneTimePurchaseErrorHandler(
        private val store: NormeRoStore,
        private val articleId: String,
        private val articleName: String
    ) :
        suspend (FlowCollector<*>, Throwable) -> Unit {

        override suspend fun invoke(collector: FlowCollector<*>, exception: Throwable) {
            // A new map is built for each error. Both the direct network-error path and the
            // handleError fallback send this same map.
            val map = hashMapOf<String, Any>(
                "actionName" to "oneTimePurchase",
                "articleId" to articleId,
                "articleName" to articleName
            )
            if (exception is ResponseException) {
                // Same 409 rule as MssFlowErrorHandler; every other HTTP error status goes to the
                // network-error screen, not PaywallEventNone.
                if (exception.response.status.value == 409) {
                    store.eventFlow.tryEmit(
                        PaywallEvent.OpenStatusSubscriptionDialog(
                            ResultStatus.GenericERROR,
                            "USER_ALREADY_SUBSCRIBED"
                        )
                    )
                } else {
                    store.eventFlow.tryEmit(PaywallEvent.NavigateToNetworkError(map))
                }
            } else {
                // Non-HTTP errors go to the store's handleError. The fallback given here emits the
                // same network-error event as an HTTP status other than 409.
                store.handleError(exception, store.repository, OneTimePurchaseRetry(store, map))
            }
        }

        /**
         * Despite its name, invoking this only emits NavigateToNetworkError with the captured map.
         */
        private class OneTimePurchaseRetry(
            private val store: NormeRoStore,
            private val map: HashMap<String, Any>
        ) : () -> Unit {
            override fun invoke() {
                store.eventFlow.tryEmit(
                    PaywallEvent.NavigateToNetworkError(map)
                )
            }
        }

    }

}
