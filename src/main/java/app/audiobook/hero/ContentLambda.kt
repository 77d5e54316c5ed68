/*
 * Calls d on the constraints object first, then emits the content.
 */
package app.audiobook.hero

import androidx.compose.runtime.Composable

@Composable
fun ContentLambda(constraints: m2.h0, content: @Composable () -> Unit) {
    constraints.d()
    content()
}
