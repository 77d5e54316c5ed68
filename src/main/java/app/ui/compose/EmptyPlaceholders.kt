/*
 * Supplies composable lambdas that draw nothing, for content and action slots.
 */
package app.ui.compose

import androidx.compose.runtime.Composable

object EmptyPlaceholders {
    val emptyContent: @Composable () -> Unit = {}
    val emptyActionSlot: @Composable (() -> Unit) -> Unit = {}
}
