package app.auth2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import `in`.AuthDialogWebClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

/**
 * Shows the page at [redirectionUrl] in a web view inside a dialog and
 * reports every outcome of [AuthDialogWebClient]'s [AuthDialogWebClient.Listener]
 * callbacks through [onResult]. Dismissing the dialog is reported as a
 * cancellation without message or status code.
 */
@Composable
fun showAuthWebView(
    redirectionUrl: String,
    onResult: (AuthResult) -> Unit,
) {
    // Remembered without keys, so the client stays the same; its listener reports through the
    // latest onResult.
    val currentOnResult by rememberUpdatedState(onResult)
    val webClient = remember {
        AuthDialogWebClient(object : AuthDialogWebClient.Listener {
            override fun onSuccess(accessToken: String) =
                currentOnResult(AuthResult.Succeeded(accessToken))

            override fun onError(error: String?, accessToken: String?) =
                currentOnResult(AuthResult.Failed(error, accessToken))

            override fun onCancelled(message: String?, statusCode: Int?) =
                currentOnResult(AuthResult.Cancelled(message, statusCode))
        })
    }

    // Keyed on onResult, so a dismissal always reports through the current callback.
    val onDismiss = remember(onResult) {
        { onResult(AuthResult.Cancelled(message = null, statusCode = null)) }
    }

    // Turning off the platform default width lets the web view's fillMaxSize cover the full window
    // width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        WebView(
            state = rememberWebViewState(redirectionUrl),
            modifier = Modifier.fillMaxSize(),
            onCreated = JsEnabler,
            client = webClient,
        )
    }
}
