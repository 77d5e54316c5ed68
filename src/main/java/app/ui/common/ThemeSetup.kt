package app.ui.common

import android.app.Activity
import android.os.Build
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalPadding
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.theme.ColorPalette
import app.ui.theme.DefaultPalettes

/**
 * Customization of the layout of the Compose application
 */
object ThemeSetup {

    /**
     * Wraps the [MaterialTheme] theme to apply a custom dark or light theme and colors the system bars
     * @param palette palette whose background color is used by the theme and whose status bar color is applied
     * @param content composable function to display content using the custom theme
     */
    @Composable
    fun applySystemBars(palette: ColorPalette, content: @Composable () -> Unit) {

        val view = LocalView.current
        // Dark palettes get a full dark colour set. Light palettes keep the Material defaults.
        // Both take their background from the palette's primary colour.
        val materialTheme = if (palette.isDark) {
            darkColors(
                primary = Color(0xFFBB86FC),
                primaryVariant = Color(0xFF3700B3),
                secondary = Color(0xFF03DAC6),
                secondaryVariant = Color(0xFF03DAC6),
                background = palette.primaryColor,
                surface = Color(0xFF121212),
                error = Color(0xFFCF6679),
                onPrimary = Color.Black,
                onSecondary = Color.Black,
                onBackground = Color.White,
                onSurface = Color.White,
                onError = Color.Black,
            )
        } else {
            lightColors(
                background = palette.primaryColor
            )
        }

        // The layout editor preview has no real Activity window, so the window changes are skipped
        // there.
        if (!view.isInEditMode) {
            // SideEffect runs after every successful composition, so the window keeps following
            // palette changes.
            SideEffect {
                // The view's context must be an Activity; any other context throws a
                // ClassCastException here.
                val context = view.context as Activity
                // The status bar colour and the bar appearance are only applied on API 26 and
                // later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.window.statusBarColor = palette.statusBarColor.toArgb()
                    WindowInsetsControllerCompat(context.window, context.window.decorView).isAppearanceLightStatusBars =
                        !palette.isDark
                    WindowInsetsControllerCompat(context.window, context.window.decorView).isAppearanceLightNavigationBars =
                        !palette.isDark
                }
            }
        }
        // The theme is applied whether or not the window step ran, so previews still render the
        // palette colours.
        MaterialTheme(
            colors = materialTheme,
            content = content
        )
    }

    /**
     * Function that sets the default properties for the layout of Compose components using the [MaterialTheme] theme
     * @param palette palette to be applied, by default [DefaultPalettes.light]
     * @param content composable function that defines the content of the scaffold
     */
    @Composable
    fun themedScaffold(
        palette: ColorPalette = DefaultPalettes.light(),
        content: @Composable () -> Unit
    ) =
        applySystemBars(palette) {

            // customized values for the Compose components
            CompositionLocalProvider(
                LocalTypography provides AppTypography.typography,
                LocalColorPalette provides palette,
                LocalPadding provides Dimens.shapes
            ) {
                // content of the Compose component to be displayed
                content()
            }
        }
}
