/*
 * Runs the subscribe action for a paywall. If the current repository state is not an authenticated
 * user, it emits a navigation-to-authentication event that carries the subscribe parameters.
 * Otherwise it loads the stored account's userId and runs either the silent or the redirection
 * subscription use case inside a cold flow. Each use case writes its results into the flow
 * collector it is handed, and every result or failure is turned into a PaywallEvent pushed through
 * store.eventFlow. The store supplies both the state snapshot and the event channel, so this class
 * keeps no state beyond its constructor arguments.
 */
package app.normero

import app.account.ResultStatus
import app.di.AppDependencies
import app.di.getApplication
import app.structure.getApiService
import app.di2.AppGraph
import app.persistence2.UserDataProfilePersistence
import app.session.AuthState
import app.subscription.cases.UserRedirectionSubscriptionCoroutine
import app.subscription.cases.UserSilentSubscriptionCoroutine
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import io.ktor.client.features.ResponseException as ApiException
import subscription.models.RedirectionSubscriptionType

/**
 * Holds one subscribe request; selectedPaymentOptionIndex may be null and is passed unchanged to
 * whichever use case runs.
 */
class SubscribeCoroutine(
    private val store: NormeRoStore,
    private val isSilentSubscription: Boolean,
    private val subscriptionId: Long,
    private val selectedPaymentOptionIndex: Long?
) {
    /**
     * The call suspends until the chosen use case finishes emitting or fails, because the flow
     * below is collected inside this method.
     */
    suspend operator fun invoke(providers: AppDependencies) {
        // Only this one snapshot is read, so an auth change later in the call does not switch
        // branches.
        val state = store.repository.state.value
        // Any authState other than USER sends the user to authentication, not just a logged-out
        // one.
        if (state.authState != AuthState.USER) {
            // The extras describe the pending action, for example actionName subscribe,
            // subscriptionId 42 and silentSubscription false.
            val extras = hashMapOf<String, Any>(
                "actionName" to "subscribe",
                "subscriptionId" to subscriptionId,
                "silentSubscription" to isSilentSubscription
            )
            store.eventFlow.tryEmit(PaywallEvent.NavigateToAuthentication(extras))
        } else {
            val accountPersistenceService = UserDataProfilePersistence(providers.getApplication())
            val activeAccount = accountPersistenceService.loadAccount()
            // userId is null when no account is stored, and it is still passed on to the use case.
            val userId = activeAccount?.userId
            val contentParser =
                AppGraph.mapper
            val syncStrategy =
                providers.getApiService()
            // The silent path expects results that carry a subscriptionId; the redirection path
            // expects results with a type and an optional url.
            if (isSilentSubscription) {
                val useCase = AppGraph.createRemoteGateway(
                    providers.getApplication(),
                    syncStrategy
                )
                // Cold flow: the use case runs only when collect is called below, and it emits
                // through the collector passed as this.
                val subscribeFlow = flow {
                    UserSilentSubscriptionCoroutine(
                        useCase,
                        subscriptionId,
                        selectedPaymentOptionIndex,
                        userId
                    ).invoke(this)
                }
                // catch only intercepts failures from the use case upstream; an exception thrown
                // inside collect propagates out of invoke.
                subscribeFlow
                    .catch { throwable ->
                        store.handleError(
                            throwable,
                            store.repository
                        ) {
                            // The lambda handed to handleError emits a network-error navigation
                            // with the same extras as the authentication case.
                            val extrasError = hashMapOf<String, Any>(
                                "actionName" to "subscribe",
                                "subscriptionId" to subscriptionId,
                                "silentSubscription" to isSilentSubscription
                            )
                            store.eventFlow.tryEmit(PaywallEvent.NavigateToNetworkError(extrasError))
                        }
                    }
                    .collect { collection ->
                        store.eventFlow.tryEmit(
                            PaywallEvent.SubscribeSuccessfully(
                                collection.subscriptionId
                            )
                        )
                    }
            } else {
                val useCase = AppGraph.createRemoteSource(
                    providers.getApplication(),
                    syncStrategy
                )
                val subscribeFlow = flow {
                    UserRedirectionSubscriptionCoroutine(
                        useCase,
                        subscriptionId,
                        selectedPaymentOptionIndex,
                        userId
                    ).invoke(this)
                }
                subscribeFlow
                    .catch { t ->
                        val extrasError = hashMapOf<String, Any>(
                            "actionName" to "subscribe",
                            "subscriptionId" to subscriptionId,
                            "silentSubscription" to isSilentSubscription
                        )
                        // Order matters here: the 409 check must come before the generic
                        // ApiException branch, or the already-subscribed dialog would never be
                        // shown.
                        when {
                            // An HTTP 409 Conflict response becomes a generic-error status dialog
                            // with the USER_ALREADY_SUBSCRIBED key.
                            t is ApiException && t.response.status.value == 409 -> {
                                store.eventFlow.tryEmit(
                                    PaywallEvent.OpenStatusSubscriptionDialog(
                                        ResultStatus.GenericERROR,
                                        "USER_ALREADY_SUBSCRIBED"
                                    )
                                )
                            }

                            // Other HTTP error responses only emit PaywallEventNone, while
                            // non-HTTP failures go to store.handleError instead.
                            t is ApiException -> {
                                store.eventFlow.tryEmit(PaywallEvent.PaywallEventNone)
                            }

                            else -> {
                                store.handleError(
                                    t,
                                    store.repository
                                ) {
                                    store.eventFlow.tryEmit(PaywallEvent.PaywallEventNone)
                                }
                            }
                        }
                    }
                    .collect { redirection ->
                        when (redirection.type) {
                            // A REDIRECT without a url cannot open a web view, so it falls back to
                            // PaywallEventNone.
                            RedirectionSubscriptionType.REDIRECT -> {
                                val url = redirection.url
                                if (url != null) {
                                    store.eventFlow.tryEmit(PaywallEvent.OpenSubscriptionWebView(url))
                                } else {
                                    store.eventFlow.tryEmit(PaywallEvent.PaywallEventNone)
                                }
                            }

                            // ON_CLICK needs no further step and reports success straight away.
                            RedirectionSubscriptionType.ON_CLICK -> {
                                store.eventFlow.tryEmit(
                                    PaywallEvent.OpenStatusSubscriptionDialog(
                                        ResultStatus.Success,
                                        null
                                    )
                                )
                            }

                            else -> {
                                // Any other redirection type is handed to the store's
                                // purchasePaymentOption together with providers.
                                store.purchasePaymentOption(
                                    redirection,
                                    providers
                                )
                            }
                        }
                    }
            }
        }
    }
}
