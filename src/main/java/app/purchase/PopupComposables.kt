/*
 * Two reusable lazy-list item lambdas that both render the same 8 dp padded Spacer, so
 * dividerComposable draws no line and only adds space.
 */
package app.purchase

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val spacerComposable: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.padding(8.dp))
}

val dividerComposable: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.padding(8.dp))
}
