package app.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

/**
 * Shows the version update's page at [url] in a web view filling the screen, for updates that are
 * offered as a link rather than a download.
 */
@Composable
fun UpdateWebView(url: String) {
    WebView(
        state = rememberWebViewState(url),
        modifier = Modifier.fillMaxSize(),
        onCreated = { it.settings.javaScriptEnabled = true },
    )
}
