/*
 * Requests a subscription for the given subscription and linked customer ids on behalf of the
 * current session user, then turns the outcome into effects or store intents. The
 * silentSubscription flag picks the path. The silent path reports success with the returned
 * subscription id. The other path receives a redirection whose type decides between a web view, a
 * success dialog, or the store's own handling. Errors on both paths go to
 * handlePermissionException with ReturnToAccount and CloseScreen callbacks.
 */
package app.account

import app.di.AppDependencies
import app.di2.AppGraph
import presentation.BaseStore.Companion.handlePermissionException
import app.di.getApplication
import app.structure.getApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import subscription.models.RedirectionSubscriptionType

internal suspend fun CoroutineScope.subscribe(
    deps: AppDependencies,
    updateState: (MyAccountState) -> Unit,
    currentState: MyAccountState,
    silentSubscription: Boolean,
    subscriptionId: Long,
    linkedCustomerId: Long?,
    store: MyAccountStore,
    setEffect: (MyAccountEffect) -> Unit
) {
    // The new state is a copy of the passed snapshot, so any fields changed since currentState was
    // read are replaced along with the loading flag.
    updateState(currentState.copy(isLoading = true))
    if (silentSubscription) {
        val mapper = AppGraph.mapper

        val apiService = deps.getApiService()
        // The user id is read once from the session state's current value when the request is
        // built, and a new gateway is created on each call.
        AppGraph.createRemoteGateway(deps.getApplication(), apiService)
            .invoke(
                subscriptionId,
                linkedCustomerId,
                store.sessionStore().state.value.userProfileData.userId
            )
            .catch { e ->
                handlePermissionException(
                    e,
                    store.sessionStore(),
                    { setEffect(MyAccountEffect.ReturnToAccount) },
                    {
                        val jsonMapObject = HashMap<String, Any>()
                        jsonMapObject["actionName"] = "subscribe"
                        jsonMapObject["subscriptionId"] = subscriptionId
                        jsonMapObject["silentSubscription"] = silentSubscription
                        setEffect(MyAccountEffect.CloseScreen)
                    }
                )
            }.collect { subscribeResult ->
                setEffect(MyAccountEffect.SubscribeSuccessfully(subscribeResult.subscriptionId))
            }
    } else {
        val mapper = AppGraph.mapper

        val apiService = deps.getApiService()
        // This source returns a redirection whose type and optional url drive the branch below
        // instead of an immediate success effect.
        AppGraph.createRemoteSource(deps.getApplication(), apiService)
            .invoke(
                subscriptionId,
                linkedCustomerId,
                store.sessionStore().state.value.userProfileData.userId
            )
            .catch { e ->
                handlePermissionException(
                    e,
                    store.sessionStore(),
                    { setEffect(MyAccountEffect.ReturnToAccount) },
                    {
                        val jsonMapObject = HashMap<String, Any>()
                        jsonMapObject["actionName"] = "subscribe"
                        jsonMapObject["subscriptionId"] = subscriptionId
                        jsonMapObject["silentSubscription"] = silentSubscription
                        setEffect(MyAccountEffect.CloseScreen)
                    }
                )
            }
            .collect { subscriptionRedirection ->
                when (subscriptionRedirection.type) {
                    RedirectionSubscriptionType.REDIRECT -> {
                        // A REDIRECT with a null url cannot open the web view, so the screen is
                        // closed instead.
                        subscriptionRedirection.url?.let { url ->
                            store.sendIntent(MyAccountIntent.OpenSubscriptionWebViewIntent(url))
                        } ?: run {
                            setEffect(MyAccountEffect.CloseScreen)
                        }
                    }

                    // ON_CLICK reports success through the status dialog without another request;
                    // any other type is passed to the store together with deps and setEffect.
                    RedirectionSubscriptionType.ON_CLICK -> {
                        setEffect(MyAccountEffect.OpenStatusSubscriptionDialog(ResultStatus.Success))
                    }

                    else -> store.handleSubscriptionRedirection(
                        subscriptionRedirection,
                        deps,
                        setEffect
                    )
                }
            }
    }
}
