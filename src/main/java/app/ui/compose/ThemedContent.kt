package app.ui.compose

import androidx.compose.runtime.Composable
import f0.b7_2
import f0.c7_2
import f0.y6_2

@Composable fun ThemedContent(content: @Composable () -> Unit) {
    // Reads c7_2.a_6 at composition and passes its g with content to y6_2.a.
    val typography: b7_2 = c7_2.a_6.current
    y6_2.a(typography.g, content)
}
