/*
 * Turns on JavaScript and DOM storage in a WebView's settings.
 */
package `in`

import android.webkit.WebView

private val WebViewSettingsInitializer: (WebView) -> Unit = { webView: WebView ->
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
}
