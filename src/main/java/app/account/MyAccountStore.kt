package app.account

import app.di.AppDependencies
import app.di2.AppGraph
import app.domain.ArticleDto
import app.game.runOnDispatcher
import app.userdata.UserDataProfile
import content.models.CurrentUserSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import presentation.BaseStore
import subscription.models.RedirectionSubscription

/**
 * The My Account screen's store (MyAccountViewModel): loads the account page, the profile and the
 * subscriptions, and runs subscribe and cancel through the app/account jobs.
 */
class MyAccountStore(
    val scope: CoroutineScope
) : BaseStore<MyAccountState, MyAccountIntent, MyAccountEffect>(scope, MyAccountState()) {
    /** The last subscriptions loaded (FetchCurrentSubscriptionCoroutine). */
    var subscriptions: List<CurrentUserSubscription> = emptyList()

    /** The profile loaded by FetchMyAccountDataCoroutine. */
    var userProfileData: UserDataProfile? = null

    /** The account page's structure, set by loadContent. */
    var article: ArticleDto? = null

    fun dispatch(intent: MyAccountIntent) = sendIntent(intent)

    override suspend fun handleIntent(
        currentState: MyAccountState,
        intent: MyAccountIntent,
        updateState: (MyAccountState) -> Unit,
        emitEffect: (MyAccountEffect) -> Unit
    ) {
        when (intent) {
            is MyAccountIntent.FetchMyAccountData -> {
                runOnDispatcher(Dispatchers.IO) { scope, deps -> scope.loadContent(deps, intent, this, emitEffect) }
                runOnDispatcher(Dispatchers.IO) { scope, deps ->
                    with(FetchMyAccountDataCoroutine(currentState, this, updateState, emitEffect)) { scope.invoke(deps) }
                }
                // The first load keeps the subscriptions with the page and the profile (LoadAccount, after a cancel,
                // also tells the user that the subscription was cancelled).
                loadSubscriptions(currentState, intent, updateState, emitEffect)
                updateState(state.value.copy(
                    isLoading = false,
                    userProfileData = userProfileData ?: state.value.userProfileData,
                    structure = article,
                    currentUserSubscription = subscriptions,
                    configStructure = intent.configStructure ?: currentState.configStructure,
                ))
            }
            is MyAccountIntent.LoadAccount, is MyAccountIntent.RetryLoad ->
                loadSubscriptions(currentState, MyAccountIntent.LoadAccount, updateState, emitEffect)
            is MyAccountIntent.Refresh -> loadSubscriptions(currentState, intent, updateState, emitEffect)
            is MyAccountIntent.CancelSubscription -> runOnDispatcher(Dispatchers.IO) { scope, deps ->
                CancelUserSubscriptionJob(intent, this, updateState, currentState.copy(isLoading = true), emitEffect)(scope, deps)
            }
            is MyAccountIntent.Subscribe -> runOnDispatcher(Dispatchers.IO) { scope, deps ->
                scope.subscribe(deps, updateState, currentState, intent.silentSubscription, intent.purchaseId, intent.migrateSubId, this, emitEffect)
            }
            is MyAccountIntent.OpenSubscriptionConfirmationDialog ->
                emitEffect(MyAccountEffect.OpenSubscriptionConfirmDialog(intent.purchasableSubscriptionId, intent.silentSubscription))
            is MyAccountIntent.OpenStatusDialogIntent -> {
                updateState(state.value.copy(isLoading = false))
                emitEffect(MyAccountEffect.OpenStatusSubscriptionDialog(intent.status))
            }
            is MyAccountIntent.OpenSubscriptionWebViewIntent -> {
                updateState(state.value.copy(isLoading = false))
                emitEffect(MyAccountEffect.OpenSubscriptionWebView(intent.url))
            }
            is MyAccountIntent.OpenSubscriptionPackage -> emitEffect(MyAccountEffect.NavigateToSubscriptionPackage(intent.path))
            // The renew dialog's dismiss: ShowCancelSuccess hides it.
            is MyAccountIntent.Back -> emitEffect(MyAccountEffect.ShowCancelSuccess)
            // The status dialog's buttons: ShowSnackbar hides it.
            is MyAccountIntent.ClearState -> emitEffect(MyAccountEffect.ShowSnackbar)
            // The top bar's back button goes back; the personal-info header's link (Dismiss) opens personal info.
            is MyAccountIntent.ReloadAccount -> emitEffect(MyAccountEffect.ReturnToAccount)
            is MyAccountIntent.Dismiss -> emitEffect(MyAccountEffect.NavigateBack)
        }
    }

    private suspend fun loadSubscriptions(
        state: MyAccountState,
        intent: MyAccountIntent,
        updateState: (MyAccountState) -> Unit,
        emitEffect: (MyAccountEffect) -> Unit
    ) = runOnDispatcher(Dispatchers.IO) { scope, deps ->
        with(FetchCurrentSubscriptionCoroutine(updateState, state, this, emitEffect, intent)) { scope.invoke(deps) }
    }

    /** A failed cancel: a 501 keeps the stored subscriptions and says cancelling is not supported. */
    suspend fun handleCancelError(
        cause: Throwable,
        onStateChange: (MyAccountState) -> Unit,
        state: MyAccountState,
        onEffect: (MyAccountEffect) -> Unit
    ) = HandleNotImplementedStatus(cause, onStateChange, this, state, onEffect)()

    /**
     * A subscription answered with neither REDIRECT nor ON_CLICK goes on through the MSS flow with
     * its first payment option; without one the screen closes.
     */
    suspend fun handleSubscriptionRedirection(
        subscription: RedirectionSubscription,
        deps: AppDependencies,
        setEffect: (MyAccountEffect) -> Unit
    ) {
        val paymentOptionUUID = subscription.options?.firstOrNull()?.identifier
            ?: return setEffect(MyAccountEffect.CloseScreen)
        AppGraph.createSearchSource(deps.application, deps.apiService)
            .invoke(paymentOptionUUID, mapOf("paymentOptionUUID" to paymentOptionUUID))
            .catch { HandleMssFlowError(setEffect, this@MyAccountStore)(it) }
            .collect(MssStatusCollector(this, setEffect))
    }
}
