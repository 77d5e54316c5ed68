package app.markdown

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.ui.render.CompositionLocals
import app.ui.theme.ColorPalette

/** The palette of the current theme (Kotlin form of MarkdownHelper.currentTheme). */
@Composable
@ReadOnlyComposable
fun currentTheme(): ColorPalette = CompositionLocals.LocalColorPalette.current

/** The typography of the current theme (Kotlin form of MarkdownHelper.currentTypography). */
@Composable
@ReadOnlyComposable
fun currentTypography(): Typography = CompositionLocals.LocalTypography.current
