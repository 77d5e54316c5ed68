/*
 * Forwards navigator commands to a WebView. run collects navigator.commands and calls the matching
 * WebView method, so it returns only when that flow completes or the coroutine is cancelled.
 * WebView calls must run on the main thread.
 */
package app.webview

import android.webkit.WebView

internal class HandleNavigationEventsCollector(
    private val navigator: WebViewNavigator,
    private val view: WebView
) {
    suspend fun run() {
        navigator.commands.collect { command ->
            when (command) {
                WebViewNavigator.Command.BACK -> view.goBack()
                WebViewNavigator.Command.FORWARD -> view.goForward()
                WebViewNavigator.Command.RELOAD -> view.reload()
                WebViewNavigator.Command.STOP_LOADING -> view.stopLoading()
                else -> Unit // Other commands are not handled here.
            }
        }
    }

}
