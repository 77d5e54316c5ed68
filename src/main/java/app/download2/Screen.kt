/*
 * Declares a composable with an empty body, so calling it emits no UI.
 */
package app.download2

import androidx.compose.runtime.Composable

@Composable
fun Screen() {
}
