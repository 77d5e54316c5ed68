package app.webview

sealed class WebViewSource {
    data class Url(val url: String, val additionalHttpHeaders: Map<String, String>) :
        WebViewSource()

    /**
     * Any two Empty instances compare equal, so they are interchangeable in equality checks.
     */
    class Empty : WebViewSource() {
        override fun equals(other: Any?): Boolean {
            return other is Empty
        }

        // Hashing is not supported for this source.
        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun toString(): String {
            return "Data(data=null, baseUrl=null)"
        }
    }
}
