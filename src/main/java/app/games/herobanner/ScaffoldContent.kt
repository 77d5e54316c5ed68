/*
 * Invoking it composes header and then body, so their nodes reach the caller's layout in that
 * order.
 */
package app.games.herobanner

import androidx.compose.runtime.Composable

class ScaffoldContent(
    private val header: @Composable () -> Unit,
    private val body:   @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        header()
        body()
    }
}
