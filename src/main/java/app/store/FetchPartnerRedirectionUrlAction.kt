/*
 * Requests a partner redirection URL for the given request body and forwards it to the store as a
 * purchase intent. The subscription API client, repository and use-case object are all built from
 * the session's application and apiService. An auth interceptor is added only when
 * AppGraph.shouldFetchSubscription() is true. Failures go to the permission-exception handler,
 * whose retry callback emits a retry action.
 */
package app.store

import app.network.SubscriptionService as SubscriptionApi
import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import networkconfig.ProjectNetworkConfig as ApiClient
import repository.SubscriptionRepository
import subscription.SubscriptionCases
import subscription.models.PartnerRedirectionUrlRequest

class FetchPartnerRedirectionUrlAction(
    private val body: PartnerRedirectionUrlRequest,
    private val store: AppStore,
    private val onResult: (ViewAction) -> Unit
) {
    suspend operator fun invoke(session: AppDependencies) {
        val ctx = session.application
        val projectDetails = session.apiService
        // The second argument is the auth interceptor when subscriptions should be fetched, and
        // null otherwise.
        val subscriptionCases = SubscriptionCases(
            SubscriptionRepository(
                SubscriptionApi(ApiClient(ctx, projectDetails), projectDetails, ctx)
            ),
            if (AppGraph.shouldFetchSubscription()) AppGraph.createAuthInterceptor(ctx, projectDetails) else null
        )

        subscriptionCases.getPartnerRedirectionUrl(body)
            .catch { e ->
                e.handlePermissionException(store.internalStore, null) {
                    onResult(ViewAction.RetryAction)
                }
            }
            .collect { result ->
                val text = result.url ?: return@collect
                store.sendIntent(PurchaseAction.PublishPartnerRedirectionUrl(text))
            }
    }
}
