package app.auth2

import android.webkit.WebView

/** Enables JavaScript on a newly created web view. */
object JsEnabler : (WebView) -> Unit {
    /**
     * A single shared object serves as onCreated for every created web view.
     */
    override fun invoke(view: WebView) {
        view.settings.javaScriptEnabled = true
    }
}
