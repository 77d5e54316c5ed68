/*
 * Runs a phone-number login flow on top of AuthFlowViewModel: the composable collects the model's
 * state and one-shot effects, copies the dialog state into local state, and picks which dialog to
 * show from it: the web login dialog, MSISDN entry, waiting, OTP, the app screen or the first
 * LoginDialog. For SMS user consent, registerSmsReceiver registers SmsConsentReceiver and starts
 * SmsRetriever consent. The receiver's callback stores the consent intent, which the composable
 * wraps in a PendingIntent and launches. The first digit run of the returned SMS is dispatched as
 * VerifyOtp. Results go back through viewModel.dispatch and reach the host through onAction.
 * checkNetworkAndProceed either opens the error screen or dispatches Authenticate(Started).
 */
package authdialog

import actions.SearchTextAction
import actions.SetVisibleAction
import actions.ToggleSaveAction
import analytics.AnalyticsApi
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.core.content.ContextCompat
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.auth5.AuthAction
import app.auth5.AuthEffect
import app.auth5.AuthResult
import app.auth5.AuthState
import app.auth5.DialogState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.startup.connector
import app.di.getApplication
import ui.dialogs.AppScreen
import ui.dialogs.LoginDialog
import es.vodafone.games.R
import app.main.collectEffectAsState as collectState
import localization.localizedStringResource
import strings.localizedText
import app.login.dialog.LoginMSISDNDialog
import app.login.dialog.LoginOtpDialog
import app.login.dialog.LoginWaitingDialog
import app.model.ViewState
import app.ui.UiHelpers.navigateToErrorScreen
import network.currentConnectionState
import app.persistence2.getString
import app.ui.support.SharedUtils.getPublicationsProvider
import app.ui.support.SharedUtils.logAnalyticsEvent
import ui.ColumnScope
import `in`.AuthDialogWebClient
import `in`.AuthFlowViewModel
import `in`.AuthOutcome
import `in`.CompletionAction
import `in`.SmsConsentReceiver

/**
 * openAuthDialog and forceLogin choose the opening branch at the end of the body. countryCode and
 * digitsCount are passed only into AuthAction.OpenAuthDialog.
 */
@Composable
fun AuthDialogScreen(
    openAuthDialog: Boolean,
    forceLogin: Boolean,
    countryCode: String,
    digitsCount: Int,
    navController: NavHostController,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val viewModel: AuthFlowViewModel = viewModel()
    // AuthState() is the value seen until the view model's flow emits.
    val state by viewModel.state.collectAsState(AuthState())
    val effect = collectState(viewModel.effects)

    // The cast throws if the composition is not hosted by an Activity, and the Activity is needed
    // for finish() and for registering receivers.
    val context = LocalContext.current as Activity

    // The when block and the LoginDialog checks read this copy, which the effect at the
    // state.dialogState key refreshes, rather than reading state.dialogState directly.
    var dialogState by remember { mutableStateOf(DialogState()) }
    // Holds a consent intent waiting to be launched. The receiver callback sets it, and it is
    // cleared only on a RESULT_OK result.
    var intentSmsConsent by remember { mutableStateOf<Intent?>(null) }
    // Holds an error message waiting to be forwarded to the host. The check before the effects
    // forwards it and clears it in the same composition.
    var phoneNumber by remember { mutableStateOf("") }
    val loggedInMessage = localizedStringResource(R.string.youAreNowLoggedIn)
    // Kept in state so the same instance can later be unregistered. It is swapped for a new
    // instance after a successful consent result.
    var smsBroadcastReceiver by remember {
        mutableStateOf(SmsConsentReceiver { intent ->
            intentSmsConsent = intent
        })
    }

    if (intentSmsConsent != null) {
        // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added only on
        // those versions.
        val intentSmsConsentPending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                LocalContext.current,
                0,
                intentSmsConsent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                LocalContext.current, 0, intentSmsConsent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        // The launcher and its callback exist only while a consent intent is pending.
        val smsConsentLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing extra becomes an empty string, which yields no digit runs and so no
                // dispatch.
                val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: ""
                // For example, "Code 482913, valid 5 min" gives ["482913", "5"], and only the
                // first run is sent as the OTP.
                val numbers = Regex("\\d+").findAll(message).map { it.value }.toList()
                if (numbers.isNotEmpty()) {
                    val otpOutcome = numbers.firstOrNull() ?: ""
                    // A null msisdn is sent as an empty string.
                    val msisdnValue = state.msisdn ?: ""
                    viewModel.dispatch(
                        AuthAction.VerifyOtp(
                            otp = otpOutcome,
                            msisdn = msisdnValue
                        )
                    )
                }
                // Clearing the intent removes this block at the next composition. On any result
                // other than RESULT_OK the intent keeps its value, so the LaunchedEffect keyed on
                // it does not run again.
                intentSmsConsent = null
                // unregisterReceiver throws if the receiver is not registered, and that exception
                // is ignored here.
                try {
                    context.unregisterReceiver(smsBroadcastReceiver)
                } catch (e: Exception) {
                }
                // A fresh instance with the same callback is what the next registerSmsReceiver
                // call will register.
                smsBroadcastReceiver = SmsConsentReceiver { intent ->
                    intentSmsConsent = intent
                }
            }
        }

        // This runs once for each new intentSmsConsent value. That is what starts
        // the system consent prompt.
        LaunchedEffect(intentSmsConsent) {
            smsConsentLauncher.launch(
                IntentSenderRequest.Builder(intentSmsConsentPending.intentSender)
                    .build()
            )
        }
    }

    // Mirrors each new dialogState into the local copy.
    LaunchedEffect(state.dialogState) {
        dialogState = state.dialogState
    }

    // Once verification starts, the receiver is dropped so that no further SMS triggers a consent
    // prompt.
    LaunchedEffect(state.verifying) {
        if (state.verifying) {
            try {
                context.unregisterReceiver(smsBroadcastReceiver)
            } catch (e: Exception) {
            }
        }
    }

    //region showLcmDialog
    if (state.showAuthDialog && !forceLogin) {
        // Each web login outcome is logged, mapped to an AuthResult and dispatched as
        // Authenticate.
        LcmLoginDialog(
            onResult = { outcome ->
                val result = when (outcome) {
                    is AuthOutcome.Succeeded -> {
                        logAnalyticsEvent(getPublicationsProvider().loginWithMode(AnalyticsApi.LoginMode.ManualLogin))
                        AuthResult.Succeeded(outcome.accessToken)
                    }

                    is AuthOutcome.Failed -> {
                        logAnalyticsEvent(
                            getPublicationsProvider().reportAuthFailure(
                                AnalyticsApi.LoginMode.ManualLogin,
                                AnalyticsApi.AuthFailureReason.PinVerificationFailed
                            )
                        )
                        AuthResult.Failed(outcome.error)
                    }

                    is AuthOutcome.Cancelled -> {
                        logAnalyticsEvent(
                            getPublicationsProvider().reportAuthFailure(
                                AnalyticsApi.LoginMode.ManualLogin,
                                AnalyticsApi.AuthFailureReason.CancelledByUser
                            )
                        )
                        // On cancel the hosting activity is finished before Cancelled is
                        // dispatched.
                        context.finish()
                        AuthResult.Cancelled
                    }
                }

                viewModel.dispatch(
                    AuthAction.Authenticate(
                        result = result
                    )
                )
            }
        )

    }
    //endregion

    if (!phoneNumber.isEmpty()) {
        // This runs during composition. Resetting phoneNumber makes the next composition skip this
        // block, so each message is forwarded once.
        onAction?.invoke(SearchTextAction(localizedText(phoneNumber), false))
        phoneNumber = ""
    }

    LaunchedEffect(effect.value) {
        when (val e = effect.value) {
            is AuthEffect.ShowErrorToast -> {
                // The message is stored here and forwarded by the phoneNumber block in the next
                // composition.
                phoneNumber = e.errorMessage ?: ""
                // The host is hidden on error only when the dialog was not opened explicitly, after
                // the next frame, whose composition passes the message on.
                if(!openAuthDialog) { withFrameNanos { }; onAction?.invoke(SetVisibleAction(visible = false)) }
            }
            is AuthEffect.ShowSuccess -> {
                if(onAction != null) {
                    onAction?.invoke(SetVisibleAction(visible = true))
                }

            }
            is AuthEffect.DismissDialog -> {
                // On dismissal the host receives the localized logged-in text.
                onAction?.invoke(
                    SearchTextAction(
                        loggedInMessage,
                        false
                    )
                )
            }
            else -> {}
        }
    }

    LaunchedEffect(state.otpResult) {
        // An "EXPIRED_OTP" result is turned into a failed authentication that carries the same
        // string.
        if (state.otpResult == "EXPIRED_OTP") {
            viewModel.dispatch(
                AuthAction.Authenticate(
                    result = AuthResult.Failed("EXPIRED_OTP")
                )
            )
        }
    }

    //region DialogsMSISDN-OTP
    when {
        // Only the first true flag, in the order msisdn, app screen, waiting, OTP, is shown.
        dialogState.showMsisdnDialog -> {
            // Unregister once when the dialog is shown. The dialog's callback registers the
            // receiver again.
            LaunchedEffect(Unit) {
            try {
                context.unregisterReceiver(smsBroadcastReceiver)
            } catch (e: Exception) {
            }
            }
            // The third argument registers the receiver again when the dialog calls it.
            LoginMSISDNDialog(
                onAction,viewModel,
                { registerSmsReceiver(context,smsBroadcastReceiver) }
            )
        }

        dialogState.showAppScreen -> {
            // This call runs on every composition while the flag is set.
            AppScreen.showScreen()
        }

        dialogState.showWaitingDialog -> {
            LoginWaitingDialog(viewModel = viewModel)
        }

        dialogState.showOtpDialog -> {
            LoginOtpDialog(
                viewModel = viewModel,
                injectListener = {
                    registerSmsReceiver(context,smsBroadcastReceiver) }
            )
        }
    }
    //endregion

  //region LoginDialog
    if (openAuthDialog && dialogState == DialogState()) {
        // Shown only when explicitly opened and the local dialog state equals a fresh
        // DialogState().
        LoginDialog(
            onSave = { action ->
                when (action) {
                    is ToggleSaveAction -> {
                        println("forcelogin flow: openAuthDialog() LoginDialog { }")
                        if (forceLogin) {
                            // With forceLogin the network check is skipped and the auth dialog is
                            // requested directly.
                            viewModel.dispatch(AuthAction.OpenAuthDialog(countryCode, digitsCount))
                        } else {
                            checkNetworkAndProceed(
                                context, onAction, navController, viewModel
                            )
                        }
                    }

                    is SetVisibleAction -> onAction?.invoke(SetVisibleAction(action.visible))
                    else -> {
                        onAction?.invoke(action)
                    }
                }
            }
        )
    } else if (forceLogin && dialogState == DialogState()) {
        // This dispatch runs once each time composition enters this branch.
        LaunchedEffect(Unit) {
            viewModel.dispatch(AuthAction.OpenAuthDialog(countryCode, digitsCount))
        }
    } else {
        // This branch is also reached while any MSISDN, OTP or waiting flag is set. The check
        // starts when composition enters the branch and does not repeat while composition stays in
        // it.
        LaunchedEffect(Unit) {
            checkNetworkAndProceed(context, onAction, navController, viewModel)
        }
    }
    //endregion
}

/**
 * Unregisters and then registers the receiver, so repeated calls leave one registration, and then
 * starts a consent request.
 */
fun registerSmsReceiver(context: Activity, smsBroadcastReceiver: SmsConsentReceiver) {
    // A second Send code or a resend registers the same receiver: it is registered once.
    try { context.unregisterReceiver(smsBroadcastReceiver) } catch (e: Exception) { }
    // Play services sends the broadcast: the receiver is exported (from Android 14 a flag is required).
    ContextCompat.registerReceiver(
        context,
        smsBroadcastReceiver,
        IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
        SmsRetriever.SEND_PERMISSION,
        null,
        ContextCompat.RECEIVER_EXPORTED
    )
    // A null sender accepts a one-time-code SMS from any number. The resulting broadcast reaches
    // the receiver, whose callback sets intentSmsConsent.
    SmsRetriever.getClient(context).startSmsUserConsent(null)
}

/**
 * Shows a full-screen dialog with a WebView login page and reports success, error or cancel as an
 * AuthOutcome.
 */
@Composable
fun LcmLoginDialog(onResult: (AuthOutcome) -> Unit) {

    // Remembered without keys, so the client keeps the onResult lambda from the first composition.
    val client = remember {
        AuthDialogWebClient(object : AuthDialogWebClient.Listener {
            override fun onSuccess(accessToken: String) {
                onResult(AuthOutcome.Succeeded(accessToken))
            }

            override fun onError(description: String?, code: String?) {
                // The error code is dropped, and only the description reaches AuthOutcome.Failed.
                onResult(AuthOutcome.Failed(description))
            }

            override fun onCancelled(description: String?, errorCode: Int?) {
                onResult(AuthOutcome.Cancelled(description, errorCode))
            }
        })
    }

    // The language stays null until the read below completes, and it survives configuration
    // changes.
    val translateKey = rememberSaveable { mutableStateOf<String?>(null) }
    // The constant key makes the read run once each time this dialog enters composition.
    LaunchedEffect(true) {
        val context = connector.getApplication()
        translateKey.value =
            getString(context, "translateLanguage")
    }

    // A back press or an outside tap is reported as Cancelled with a null description and a null
    // code, which the caller handles by finishing the activity.
    Dialog(
        onDismissRequest = { onResult(AuthOutcome.Cancelled(null, null)) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        val url = Uri.Builder()
            .scheme("https")
            .authority((if ("ClientApp-Live".contains("stage", true)) "https://staging-backend.example" else "https://backend.example").removePrefix("https://"))
            .appendPath("login")
            .appendPath(stringResource(R.string.project_key))
            .appendQueryParameter("redirectUrl", "https://localhost")
            .appendQueryParameter("lang", translateKey.value)
            .build()
            .toString()

        // JavaScript is enabled when the WebView is created, and the WebView is destroyed when it
        // leaves composition.
        WebView(
            state = rememberWebViewState(url),
            modifier = Modifier.fillMaxSize(),
            onCreated = { it.settings.javaScriptEnabled = true },
            onDispose = { it.destroy() },
            client = client
        )
    }
}

fun checkNetworkAndProceed(
    activity: Activity,
    onAction: ((ColumnScope) -> Unit)?,
    navController: NavHostController,
    viewModel: AuthFlowViewModel
) {
    // The getSystemService result is cast directly. currentConnectionState is compared by identity
    // against the ViewState.Event object (no connection): only then does the error screen open.
    val connectivityManager =
        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Only the ViewState.Event result counts as offline here, and any other state goes on to
    // authentication.
    if (currentConnectionState(connectivityManager) === ViewState.Event) {
        // The host is hidden before navigating to the error screen.
        onAction?.invoke(SetVisibleAction(false))
        navigateToErrorScreen(
            navController,
            CompletionAction(viewModel, onAction)
        )
        return
    }
    // When a connection is present, authentication is marked as started.
    viewModel.dispatch(AuthAction.Authenticate(result = AuthResult.Started))
}
