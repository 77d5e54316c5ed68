/*
 * Holds the default loading and error composables, which draw nothing and ignore the error view's
 * callback.
 */
package app.loading

import androidx.compose.runtime.Composable

object LoadingComposables {
    val loadingContent: (@Composable () -> Unit) = {
    }

    val errorContent: (@Composable (() -> Unit) -> Unit) = {
    }
}
