package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable fun ListItemContent(content: @Composable () -> Unit) {
    // Same provided value as ItemContent, but content is also wrapped in ThemedContent.
    CompositionLocalProvider(f0.c0_2.a_6 provides bf.a1_2.i()) { ThemedContent(content) }
}
