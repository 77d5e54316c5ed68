/*
 * Describes what a web view should load: a URL with extra HTTP headers, or nothing. Empty has no
 * fields, so every Empty instance counts as equal.
 */
package app.webview

sealed class WebViewSource {
    data class Url(val url: String, val additionalHttpHeaders: Map<String, String>) :
        WebViewSource()

    class Empty : WebViewSource() {
        override fun equals(other: Any?): Boolean {
            return other is Empty
        }

        // All Empty instances share one hash code, consistent with equals.
        override fun hashCode(): Int {
            return Empty::class.hashCode()
        }

        override fun toString(): String {
            // A fixed string, since Empty has no data to print.
            return "Data(data=null, baseUrl=null)"
        }
    }
}
