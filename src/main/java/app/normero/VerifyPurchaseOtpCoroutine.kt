/*
 * Verifies the PIN for a one-time purchase. It builds a SubscriptionService and a
 * SubscriptionApiAdapter from the application's network config, then wraps them in UseCases with
 * an optional auth interceptor. It runs VerifyOneTimePurchasePinCoroutine on a request assembled
 * from the stored purchase and the entered otp. Success shows a SuccessPurchase status dialog, and
 * failures become VerifyPurchaseOtpError events that carry the purchase's transaction uuid and
 * token.
 */
package app.normero

import app.account.ResultStatus
import app.di.AppDependencies
import app.di.getApplication
import app.structure.getApiService
import app.di2.AppGraph
import app.network.SubscriptionService
import app.subscription.cases.UseCases
import app.subscription.cases.VerifyOneTimePurchasePinCoroutine
import app.subscription.data.SubscriptionApiAdapter
import networkconfig.ProjectNetworkConfig
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import io.ktor.client.features.ResponseException as ApiException
import subscription.models.OneTimePurchase
import subscription.models.VerifyOneTimePurchasePinRequest

/**
 * Each instance covers one verification attempt for a single articleId and purchase.
 */
class VerifyPurchaseOtpCoroutine(
    private val articleId: String,
    private val oneTimePurchase: OneTimePurchase,
    private val otp: String,
    private val store: NormeRoStore
) {
    suspend operator fun invoke(providers: AppDependencies) {
        val contentParser =
            AppGraph.mapper
        val syncStrategy =
            providers.getApiService()
        val context = providers.getApplication()
        // The same syncStrategy feeds both the network config and the service built from it.
        val networkConfig = ProjectNetworkConfig(context, syncStrategy)
        val subscriptionService =
            SubscriptionService(
                networkConfig,
                syncStrategy,
                context
            )
        val subscriptionRepository = SubscriptionApiAdapter(subscriptionService)
        // The interceptor exists only when AppGraph.shouldFetchSubscription() returns true;
        // otherwise UseCases receives null.
        val subscriptionAuthInterceptor =
            if (AppGraph.shouldFetchSubscription()) {
                AppGraph.createAuthInterceptor(
                    context,
                    syncStrategy
                )
            } else {
                null
            }
        val useCases =
            UseCases(subscriptionRepository, subscriptionAuthInterceptor)
        // Both identifiers come from the stored purchase, and only pin comes from user input.
        val request = VerifyOneTimePurchasePinRequest(
            articleId = articleId,
            paymentTransactionUuid = oneTimePurchase.paymentTransactionUuid,
            pin = otp,
            purchaseToken = oneTimePurchase.purchaseToken
        )
        // Cold flow: verification starts when collect runs below, and the use case emits through
        // this collector.
        val authFlow = flow {
            VerifyOneTimePurchasePinCoroutine(useCases, request).invoke(this)
        }
        authFlow
            .catch { throwable ->
                if (throwable is ApiException) {
                    store.eventFlow.tryEmit(
                        PaywallEvent.VerifyPurchaseOtpError(
                            oneTimePurchase.paymentTransactionUuid,
                            oneTimePurchase.purchaseToken,
                            true
                        )
                    )
                } else {
                    // For non-HTTP failures, the error event is emitted from the lambda passed to
                    // handleError.
                    store.handleError(
                        throwable,
                        store.repository
                    ) {
                        store.eventFlow.tryEmit(
                            PaywallEvent.VerifyPurchaseOtpError(
                                oneTimePurchase.paymentTransactionUuid,
                                oneTimePurchase.purchaseToken,
                                false
                            )
                        )
                    }
                }
            }
            .collect {
                // Every emitted value triggers the success dialog, and the value itself is
                // ignored.
                store.eventFlow.tryEmit(
                    PaywallEvent.OpenStatusSubscriptionDialog(
                        ResultStatus.SuccessPurchase,
                        null
                    )
                )
            }
    }
}
