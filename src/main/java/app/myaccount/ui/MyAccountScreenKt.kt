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
import app.common.orDefault
import app.content.Article
import app.download2.collectState
import app.download2.getAppComponent
import app.download2.toStringMap
import ui.ColumnScope
import app.footer.AccountFooter
import app.loading.ThrottledAction
import app.navigation.navigateToErrorScreen
import app.parsing.UrlParser
import app.screens.AppTopBar
import app.screens.ProgressBar
import app.structure.ProfileContent
import subscription.models.CancelSubscriptionRequest
import app.ui.support.SharedUtils
import es.vodafone.games.R
import l2.q_2
import ui.dialogs.ConfirmDialog
import ui.dialogs.PromoCardDialog
import ui.dialogs.SubscriptionDialog
import ui.dialogs.SubscriptionStatusDialog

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
    // Saveable states survive configuration change and process recreation; the plain remember
    // states below reset to their initial values.
    val authWebViewVisible = rememberSaveable(init = DefaultFalseStateA)
    val resendPin = rememberSaveable(init = DefaultFalseStateB)
    val authWebViewUrl = rememberSaveable(init = DefaultEmptyTextC)
    val vm: MyAccountViewModel =
        viewModel(
            factory = MyAccountViewModelFactory { navHostController.navigateToErrorScreen(ShowMessageAction(it, structure)) }
        )
    val state = vm.state.collectAsState(MyAccountState())
    vm.effects.collectState()
    // Stays Long.MIN_VALUE until an OpenSubscriptionConfirmDialog effect sets it, so the status
    // dialog would then show "-9223372036854775808" as the id.
    val subscriptionId = remember { mutableStateOf(Long.MIN_VALUE) }
    val pin = remember { mutableStateOf<String?>(null) }
    val silentSubscription = remember { mutableStateOf(false) }
    val statusDialogVisible = remember { mutableStateOf(false) }
    val showPaymentActionSheet = remember { mutableStateOf(false) }
    val groupUnSubscribeText = rememberSaveable(init = DefaultEmptyTextA)
    val groupPrice = rememberSaveable(init = DefaultEmptyTextB)
    val selectedText = remember { mutableStateOf("") }
    val resultStatus = remember { mutableStateOf(ResultStatus.GenericERROR) }
    val unsubscribeSuccessText = remember { mutableStateOf("") }
    // Resolved here because the collector is not composable and cannot call stringResource; it is
    // rewritten on every recomposition.
    unsubscribeSuccessText.value = stringResource(R.string.unSubscribedSuccessfullyMessage)
    val emptyMessage = remember { mutableStateOf("") }
    val cancelSubscriptionId = rememberSaveable(init = DefaultMinusOneLong)
    val showUnSubscribeDialog = rememberSaveable(init = DefaultFalseStateC)
    // Copied into state for the same reason, so the collector's ShowSubscriptionEmpty snackbar can
    // read it.
    emptyMessage.value = stringResource(R.string.cancelSubscriptionNotSupported)

    // Collects the one-off effects of the view model for the lifetime of the screen
    LaunchedEffect(true) {
        // The arguments are positional and the collector's parameter names differ: resendPin
        // arrives as loadingVisible, authWebViewVisible as webViewVisible, and statusDialogVisible
        // as authWebViewVisible.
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
        // Data is passed only on this first fetch; later refetches from the collector send the
        // structure name alone.
        vm.dispatch(MyAccountIntent.FetchMyAccountData(structureName = structure, data = data))
    }

    // Both effects are declared above this return, so they still run while only the spinner shows;
    // every dialog is hidden until loading ends.
    if (state.value.isLoading) {
        ProgressBar()
        return
    }

    if (resendPin.value) {
        // "{cycle} {category}" is replaced as one token, so the resource must hold both
        // placeholders joined by a single space. For example, "Renew {cycle} {category} for
        // {price}" with "monthly pack" and "5€" gives "Renew monthly pack for 5€".
        val msg = stringResource(R.string.confirmRenewMessage)
            .replace("{cycle} {category}", groupUnSubscribeText.value)
            .replace("{price}", groupPrice.value)
        val map = toStringMap(state.value.configStructure)
        SubscriptionDialog(
            onConfirm = { vm.dispatch(MyAccountIntent.Subscribe(subscriptionId.value, silentSubscription.value, pin.value)) },
            onDismiss = { vm.dispatch(MyAccountIntent.Back) },
            message = msg,
            config = map,
            onAction = novSection
        )
    }

    if (authWebViewVisible.value) {
        // Every result hides the web view first, so it cannot reopen on the next recomposition.
        showAuthWebView(url = authWebViewUrl.value, onResult = { result ->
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
                    vm.dispatch(MyAccountIntent.RefreshIntent)
                    // Success opens the status dialog directly with whatever resultStatus already
                    // holds, instead of dispatching a status intent.
                    statusDialogVisible.value = true
                }
            }
        })
    }

    if (showUnSubscribeDialog.value) {
        val m = stringResource(R.string.subscriptionConfirmCancel)
        val cancelText = stringResource(R.string.subscriptionCancelNegativeBtn)
        val acceptText = stringResource(R.string.subscriptionCancelPositiveBtn)
        ConfirmDialog(
            message = m,
            cancelText = cancelText,
            acceptText = acceptText,
            properties = q_2(4, 0),
            onCancel = { showUnSubscribeDialog.value = false },
            onAccept = {
                showUnSubscribeDialog.value = false
                val settings = SharedUtils.current()
                SharedUtils.update(settings.withCancelledSubscription(cancelSubscriptionId.value))
                vm.dispatch(MyAccountIntent.CancelSubscription(CancelSubscriptionRequest(cancelSubscriptionId.value)))
            }
        )
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            AppTopBar(
                action = ThrottledAction(BackAction(vm)),
                title = stringResource(R.string.account)
            )
        }
    ) {
        if (statusDialogVisible.value) {
            // This write happens during composition and closes the renew dialog whenever the
            // status dialog is shown.
            resendPin.value = false
            // Keyed on novSection, so the callback is rebuilt only when that handler changes.
            val onStatusAction = remember(novSection) { StatusCallbackAction(novSection) }
            SubscriptionStatusDialog(
                onConfirm = StatusPrimaryAction(vm),
                onDismiss = StatusSecondaryAction(vm),
                onAction = onStatusAction,
                status = resultStatus.value,
                subscriptionName = groupUnSubscribeText.value,
                subscriptionId = subscriptionId.value.toString()
            )
        }

        if (showPaymentActionSheet.value) {
            val article = data.orDefault()
            // Both callbacks are keyed on the same state object, which they use to close the
            // sheet.
            val onDismiss = remember(showPaymentActionSheet) { PromoDismissAction(showPaymentActionSheet) }
            val onConfirm = remember(showPaymentActionSheet) { PromoConfirmAction(showPaymentActionSheet) }
            PromoCardDialog(article, onAction = novSection, onDismiss = onDismiss, onConfirm = onConfirm)
        }

        Column(modifier = Modifier.padding(16.dp).verticalScroll(scroll)) {
            // Profile content appears only when a subscription string is present and parses to at
            // least one item; the footer always shows.
            val uiStructure = state.value.currentUserSubscription?.let { UrlParser.parse(it) }
            if (uiStructure != null) {
                if (uiStructure.items.isNotEmpty()) {
                    // This cast throws unless the screen is hosted directly in an Activity
                    // context.
                    val activity = LocalContext.current as Activity
                    ProfileContent(
                        uiStructure,
                        getAppComponent(activity),
                        state = state.value,
                        onAction = ProfileActionHandler(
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
