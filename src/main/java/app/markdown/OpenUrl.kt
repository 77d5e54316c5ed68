package app.markdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler

/**
 * Opens [url] with the platform's handler (the browser for a web link) when this is composed. Callers
 * clear the URL they hold straight after, so a recomposition does not open it again.
 */
@Composable
fun OpenUrl(url: String) {
    LocalUriHandler.current.openUri(url)
}
