/*
 * Exposes the close icon composable through a single shared object.
 */
package app.player

import androidx.compose.runtime.Composable

object PlayerComposables {
    val closeIcon: @Composable () -> Unit = CloseIconComposable
}
