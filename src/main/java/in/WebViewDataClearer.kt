/*
 * Clears a WebView's history, form data and cache including disk files, then removes every cookie
 * from the app's shared CookieManager.
 */
package `in`

import android.webkit.CookieManager
import android.webkit.WebView

private val WebViewDataClearer: (WebView) -> Unit = { webView: WebView ->
    webView.clearHistory()
    webView.clearFormData()
    webView.clearCache(true)
    CookieManager.getInstance().removeAllCookie()
}
