/*
 * Compose-observable state for one web view: the source, its load phase starting at Idle, the
 * pending request and error, and the errors collected so far.
 */
package app.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

internal class WebViewStore(source: WebViewSource.Url) {
    /**
     * Typed as nullable, so it can later hold Empty or null.
     */
    val source =  mutableStateOf<WebViewSource?>(source)
    val loadState = mutableStateOf<WebViewState>(WebViewState.Idle)
    val pendingRequest = mutableStateOf<WebResourceRequest?>(null)
    val pendingError = mutableStateOf<WebResourceError?>(null)
    val errors = mutableStateListOf<WebViewError>()
}
