/*
 * Exposes the palette and typography provided through CompositionLocals to composables, both as
 * AppTheme properties and as plain functions that read those properties.
 */
package app.ui.render

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.ui.theme.ColorPalette

/**
 * The current theme: the palette and typography provided through [CompositionLocals].
 */
object AppTheme {
    /**
     * Each read returns the value provided nearest above the calling composable.
     */
    val colors: ColorPalette
        @Composable @ReadOnlyComposable get() = CompositionLocals.LocalColorPalette.current

    val typography: Typography
        @Composable @ReadOnlyComposable get() = CompositionLocals.LocalTypography.current
}

@Composable
@ReadOnlyComposable
fun appColors(): ColorPalette = AppTheme.colors

@Composable
@ReadOnlyComposable
fun appTypography(): Typography = AppTheme.typography
