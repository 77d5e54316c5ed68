package app.markdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.ui.render.CompositionLocals
import app.ui.theme.ColorPalette

/** Property form of currentTheme(): the palette of the current theme. */
val currentTheme: ColorPalette
    @Composable @ReadOnlyComposable get() = CompositionLocals.LocalColorPalette.current
