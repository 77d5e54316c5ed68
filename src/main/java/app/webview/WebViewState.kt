/*
 * Load phases of a web view; Loading carries its progress.
 */
package app.webview

sealed class WebViewState {
    data class Loading(val progress: Float) : WebViewState()
    object Loaded : WebViewState()
    object Idle: WebViewState()
}
