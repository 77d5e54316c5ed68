/*
 * Composes the account screen. While data is loading it shows a progress bar, and otherwise a
 * scaffold with the profile content, a footer and several dialogs, each driven by a boolean state
 * holder. Three sources write these holders: MyAccountActionHandler on user actions in the profile
 * content, AccountEventCollector on view model effects, and the dialogs' own callbacks. The screen
 * reads them on each recomposition to decide what to show. User choices go back to the view model
 * as MyAccountIntent dispatches, and data is fetched once when the screen first composes.
 */
package app.myaccount.ui

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.account.MyAccountIntent
import app.account.MyAccountState
import app.account.ResultStatus
import app.auth2.AuthResult
import app.auth2.showAuthWebView
import app.domain.ArticleDto as Article
import app.download2.collectState
import app.download2.getAppComponent
import app.download2.getStaticContentLinks
import ui.ColumnScope
import account.ui.webFallbackCard as AccountFooter
import app.loading.ThrottledAction
import app.ui.UiHelpers
import parser.UrlParser
import app.screens.AppTopBar
import app.screens.ProgressBar
import app.ui.compose.DynamicStructure as ProfileContent
import subscription.models.CancelSubscriptionRequest
import app.ui.support.SharedUtils
import es.vodafone.games.R
import androidx.compose.ui.window.DialogProperties
import ui.dialogs.showLogoutDialog
import ui.dialogs.PromoCardScreen
import ui.dialogs.SubscriptionDialog
import ui.dialogs.showSubscriptionStatus

@Composable
fun MyAccountScreen(
    navHostController: NavHostController,
    structure: String,
    data: Article? = null,
    novSection: ((ColumnScope) -> Unit)? = null
) {
    val context = LocalContext.current
    val scroll = rememberScrollState()
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // rememberSaveable keeps these values across configuration changes, and the init objects only
    // create the starting state.
    val authWebViewVisible = rememberSaveable(init = DefaultFalseStateA)
    val resendPin = rememberSaveable(init = DefaultFalseStateB)
    val authWebViewUrl = rememberSaveable(init = DefaultEmptyTextC)
    // Load failures reported through the factory's callback send the user to the error screen,
    // with the callback's argument and the structure name.
    val vm: MyAccountViewModel =
        viewModel(
            factory = MyAccountViewModelFactory { UiHelpers.navigateToErrorScreen(navHostController, ShowMessageAction(it, structure)) }
        )
    // Until the view model emits, the screen renders a default MyAccountState.
    val state = vm.state.collectAsState(MyAccountState())
    vm.effects.collectAsState(null)
    // Long.MIN_VALUE stays here until an OpenSubscriptionConfirmDialog effect stores the real id.
    val subscriptionId = remember { mutableStateOf(Long.MIN_VALUE) }
    val pin = remember { mutableStateOf<Long?>(null) }
    val silentSubscription = remember { mutableStateOf(false) }
    val statusDialogVisible = remember { mutableStateOf(false) }
    val showPaymentActionSheet = remember { mutableStateOf(false) }
    val groupUnSubscribeText = rememberSaveable(init = DefaultEmptyTextA)
    val groupPrice = rememberSaveable(init = DefaultEmptyTextB)
    val selectedText = remember { mutableStateOf("") }
    val resultStatus = remember { mutableStateOf(ResultStatus.GenericERROR) }
    val unsubscribeSuccessText = remember { mutableStateOf("") }
    // This is reassigned on every recomposition, so the collector, which reads .value when an
    // effect arrives, sees the resource text. emptyMessage below is handled the same way.
    unsubscribeSuccessText.value = stringResource(R.string.unSubscribedSuccessfullyMessage)
    val emptyMessage = remember { mutableStateOf("") }
    val cancelSubscriptionId = rememberSaveable(init = DefaultMinusOneLong)
    val showUnSubscribeDialog = rememberSaveable(init = DefaultFalseStateC)
    emptyMessage.value = stringResource(R.string.cancelSubscriptionNotSupported)

    // Collects the one-off effects of the view model for the lifetime of the screen
    LaunchedEffect(true) {
        // Arguments bind by position, so names differ. resendPin fills the collector's
        // loadingVisible slot, authWebViewVisible its webViewVisible slot, and statusDialogVisible
        // its authWebViewVisible slot. The constant key starts collection once, and collection is
        // cancelled when the screen leaves composition.
        vm.effects.collect(
            AccountEventCollector(
                navHostController, scope, vm, structure, scaffoldState,
                unsubscribeSuccessText, resendPin, subscriptionId, state,
                silentSubscription, authWebViewVisible, authWebViewUrl,
                resultStatus, statusDialogVisible, emptyMessage
            )
        )
    }

    // Fetch data on screen load
    LaunchedEffect(Unit) {
        vm.dispatch(MyAccountIntent.FetchMyAccountData(structureName = structure, configStructure = data))
    }

    // Returning early skips every dialog and the scaffold while loading. Their states are kept, so
    // they show again once loading ends.
    if (state.value.isLoading) {
        ProgressBar()
        return
    }

    // resendPin is raised by the OpenSubscriptionConfirmDialog effect. It is lowered by
    // OpenSubscriptionWebView, by ShowCancelSuccess, or when the status dialog appears.
    if (resendPin.value) {
        // With a template such as "Renew {cycle} {category} for {price}", groupUnSubscribeText
        // "monthly games" and groupPrice "4.99", the title becomes "Renew monthly games for 4.99".
        // The cycle and category placeholders are replaced only as one pair.
        val msg = stringResource(R.string.confirmRenewMessage)
            .replace("{cycle} {category}", groupUnSubscribeText.value)
            .replace("{price}", groupPrice.value)
        val map = getStaticContentLinks(state.value.configStructure)
        SubscriptionDialog(
            onConfirmBtnClicked = { vm.dispatch(MyAccountIntent.Subscribe(subscriptionId.value, silentSubscription.value, pin.value)) },
            onCancelBtnClicked = { vm.dispatch(MyAccountIntent.Back) },
            title = msg,
            links = map,
            onLinkClick = novSection
        )
    }

    if (authWebViewVisible.value) {
        // Every outcome hides the web view first. Cancel and failure report a status through the
        // view model, while success refreshes the data and opens the status dialog directly.
        showAuthWebView(redirectionUrl = authWebViewUrl.value, onResult = { result ->
            when (result) {
                is AuthResult.Cancelled -> {
                    authWebViewVisible.value = false
                    vm.dispatch(
                        MyAccountIntent.OpenStatusDialogIntent(
                            ResultStatus.Cancelled
                        )
                    )
                }

                is AuthResult.Failed -> {
                    authWebViewVisible.value = false
                    vm.dispatch(
                        MyAccountIntent.OpenStatusDialogIntent(
                            ResultStatus.GenericERROR
                        )
                    )
                }

                is AuthResult.Succeeded -> {
                    authWebViewVisible.value = false
                    vm.dispatch(MyAccountIntent.Refresh)
                    statusDialogVisible.value = true
                }
            }
        })
    }

    if (showUnSubscribeDialog.value) {
        // Confirming hides the dialog, logs an analytics event for the publication with
        // cancelSubscriptionId, and then asks the view model to cancel that id. Both steps read
        // the id that the action handler stored.
        val m = stringResource(R.string.subscriptionConfirmCancel)
        val cancelText = stringResource(R.string.subscriptionCancelNegativeBtn)
        val acceptText = stringResource(R.string.subscriptionCancelPositiveBtn)
        showLogoutDialog(
            title = m,
            cancelLabel = cancelText,
            confirmLabel = acceptText,
            dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
            onCancelBtnClicked = { showUnSubscribeDialog.value = false },
            onConfirmBtnClicked = {
                showUnSubscribeDialog.value = false
                val settings = SharedUtils.getPublicationsProvider()
                SharedUtils.logAnalyticsEvent(settings.fetchById(cancelSubscriptionId.value))
                vm.dispatch(MyAccountIntent.CancelSubscription(CancelSubscriptionRequest(cancelSubscriptionId.value)))
            }
        )
    }

    // Passing scaffoldState lets the collector's snackbars appear in this scaffold.
    // ThrottledAction wraps the top bar's home navigation.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            AppTopBar(
                onAction = ThrottledAction(NavigateToHomeHandler(vm)),
                title = stringResource(R.string.account)
            )
        }
    ) {
        if (statusDialogVisible.value) {
            // Writing this during composition closes the renew confirmation as soon as the status
            // dialog shows.
            resendPin.value = false
            // Keyed on novSection, so a new DismissCallback is built only when that callback
            // changes.
            val onStatusAction = remember(novSection) { DismissCallback(novSection) }
            showSubscriptionStatus(
                onConfirmBtnClicked = ResetSessionHandler(vm),
                onCancelBtnClicked = SignOutHandler(vm),
                onGoToPurchaseClicked = onStatusAction,
                status = resultStatus.value,
                subscriptionName = groupUnSubscribeText.value,
                subscriptionPrice = subscriptionId.value.toString()
            )
        }

        if (showPaymentActionSheet.value) {
            val article = data
            // Both callbacks are keyed on the same state holder, so they are built once per
            // holder.
            val onDismiss = remember(showPaymentActionSheet) { HideDialogState(showPaymentActionSheet) }
            val onConfirm = remember(showPaymentActionSheet) { HideSheetState(showPaymentActionSheet) }
            PromoCardScreen(article, onEvent = novSection, onCancelBtnClicked = onDismiss, onTextCopied = onConfirm)
        }

        Column(modifier = Modifier.padding(16.dp).verticalScroll(scroll)) {
            // Profile content appears only when the account page is loaded and has at least one
            // item; the footer always shows.
            val uiStructure = state.value.structure?.let { UrlParser.parse(it) }
            if (uiStructure != null) {
                if (uiStructure.substructures.isNotEmpty()) {
                    val activity = LocalContext.current as Activity
                    // The action handler receives the state holders that the dialogs and texts
                    // above read. Taps in the profile content reach the unsubscribe dialog, the
                    // payment sheet and the subscription texts and ids through these holders.
                    ProfileContent(
                        uiStructure,
                        getAppComponent(activity),
                        extra = state.value,
                        onAction = MyAccountActionHandler(
                            vm, cancelSubscriptionId, showUnSubscribeDialog, showPaymentActionSheet,
                            groupUnSubscribeText, groupPrice, subscriptionId, selectedText
                        ),
                        navController = navHostController
                    )
                }
            }
            AccountFooter()
        }
    }
}
