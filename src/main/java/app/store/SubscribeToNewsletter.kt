/*
 * Subscribes an email address to the newsletter and reports the outcome through a view callback.
 * invoke chains a network config, the subscription service, a repository with a DtoMapper and a
 * NewsLetterSource, then runs SubscribeRequest through ColdFlow. An emitted email id is reported
 * as Success. Any exception caught from the flow is reported as AlreadySubscribed, whatever its
 * cause.
 */
package app.store

import app.di.AppDependencies
import app.auth3.DtoMapper
import app.network.NewsLetterSubscriptionService
import app.newsletter.DefaultNewsLetterSubscriptionRepository as NewsLetterSubscriptionRepository
import networkconfig.ProjectNetworkConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import newsletter.NewsLetterEmailId

class SubscribeToNewsletter(
    private val email: String,
    private val callback: (ViewAction) -> Unit
) {
    suspend operator fun invoke(scope: AppDependencies) {
        val api = scope.apiService
        val baseApp = scope.application
        val config = ProjectNetworkConfig(baseApp, api)
        val service = NewsLetterSubscriptionService(config, api)
        val source = NewsLetterSource(NewsLetterSubscriptionRepository(service, DtoMapper()))
        val errorHandler = SubscribeToNewsletterErrorHandler(email, callback)

        ColdFlow(SubscribeRequest(source, email))
            .catch { errorHandler(it) }
            .collect(SubscribeToNewsletterCollector(email, callback))
    }


    private class SubscribeToNewsletterCollector(
        private val email: String,
        private val callback: (ViewAction) -> Unit
    ) : FlowCollector<NewsLetterEmailId> {
        override suspend fun emit(value: NewsLetterEmailId) {
            // The returned NewsLetterEmailId is not used; the result carries the email given at
            // construction.
            callback(ViewAction.SubscribeToNewLetter(SubscribeResult.Success, email))
        }
    }

    private class SubscribeToNewsletterErrorHandler(
        private val email: String,
        private val callback: (ViewAction) -> Unit
    ) {
        suspend operator fun invoke(throwable: Throwable) {
            // The throwable is not examined, so every kind of failure produces this same result.
            callback(ViewAction.SubscribeToNewLetter(SubscribeResult.AlreadySubscribed, email))
        }
    }
}
