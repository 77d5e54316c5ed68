package app.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest

/**
 * Pairs a load error with its request; request is null when none is available.
 */
data class WebViewError(
    /** The request the error belongs to, if any. */
    val request: WebResourceRequest?,

    /** The WebResourceError being received. */
    val error: WebResourceError,
)
