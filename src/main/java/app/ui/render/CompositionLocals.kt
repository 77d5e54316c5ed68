package app.ui.render

import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.theme.ColorPalette
import f0.b7_2
import f0.d4_2

/**
 * Ambient values for the renderer tree. All are static locals, so providing a new value recomposes
 * the whole subtree below the provider, not just the readers. They suit values that rarely change.
 */
object CompositionLocals {
    /**
     * A null default means no provider sits above the reader, so readers must handle null.
     */
    val LocalNodeTheme = staticCompositionLocalOf<NodeTheme?> { null }
    val LocalTextStyle = staticCompositionLocalOf<TextStyle?> { null }
    val LocalIconSet = staticCompositionLocalOf<IconSet?> { null }
    val LocalShapes = staticCompositionLocalOf<SimpleShapes?> { null }
    val LocalSpacing = staticCompositionLocalOf<Spacing?> { null }
    /**
     * Both default to false, so a node composed with no provider for these reads as disabled and
     * hidden.
     */
    val LocalEnabled = staticCompositionLocalOf<Boolean> { false }
    val LocalVisible = staticCompositionLocalOf<Boolean> { false }
    val LocalClickHandler = staticCompositionLocalOf<ClickHandler?> { null }
    val LocalLayoutDirection = staticCompositionLocalOf<Map<String, Any?>> { emptyMap() }
    val LocalContentAlignment = staticCompositionLocalOf<Map<String, Any?>> { emptyMap() }
    val LocalOverlay = staticCompositionLocalOf<Overlay?> { null }
    val LocalDensity = staticCompositionLocalOf<Density?> { null }
    val LocalFocus = staticCompositionLocalOf<Interaction?> { null }
    val LocalTint = staticCompositionLocalOf<Tint?> { null }
    val LocalHapticFeedback = staticCompositionLocalOf<Haptic?> { null }
    val LocalColorPalette = staticCompositionLocalOf<ColorPalette> {
        // Arguments are positional, so their order must match ColorPalette's parameters. The last
        // one is the string "true", not a color.
        ColorPalette(
            "#FF5D69BE", "#E65D69BE", "#CC5D69BE", "#B35D69BE", "#995D69BE", "#805D69BE", "#665D69BE",
            "#4D5D69BE", "#335D69BE", "#1A5D69BE", "#FFC89FFB", "#E6C89FFB", "#CCC89FFB", "#B3C89FFB", "#99C89FFB",
            "#80C89FFB", "#66C89FFB", "#4DC89FFB", "#33C89FFB", "#1AC89FFB", "#FF000000", "#E6000000", "#CC000000",
            "#B3000000", "#99000000", "#80000000", "#66000000", "#4D000000", "#33000000", "#1A000000", "#FFFFFFFF",
            "#E6020511", "#CC020511", "#B3020511", "#99020511", "#80020511", "#66020511", "#4D020511", "#33020511",
            "#1A020511", "#FF0B0E21", "#E60B0E21", "#CC0B0E21", "#B30B0E21", "#990B0E21", "#800B0E21", "#660B0E21",
            "#4D0B0E21", "#330B0E21", "#1A0B0E21", "#FF282C47", "#E6282C47", "#CC282C47", "#B3282C47", "#99282C47",
            "#80282C47", "#66282C47", "#4D282C47", "#33282C47", "#1A282C47", "#FFFFFFFF", "#E6FFFFFF", "#CCFFFFFF",
            "#B3FFFFFF", "#99FFFFFF", "#80FFFFFF", "#66FFFFFF", "#4DFFFFFF", "#33FFFFFF", "#1AFFFFFF", "#FF121422",
            "#FF7F44FF", "#FFFFFFFF", "#FF000000", "#FF0D3447", "#FFCCCCCC", "#FF072433", "#00FFFFFF", "#E6282C47",
            "#FF5D69BE", "true"
        )
    }
    val LocalScrollState = staticCompositionLocalOf<b7_2> { b7_2() }
    val LocalPadding = staticCompositionLocalOf<d4_2> { d4_2(0) }
    val LocalBorder = staticCompositionLocalOf<Border?> { null }
    val LocalElevation = staticCompositionLocalOf<Elevation?> { null }
    val LocalSemantics = staticCompositionLocalOf<Semantics?> { null }
    val LocalTypography = staticCompositionLocalOf<b7_2?> { null }
    /**
     * Empty lists mean no insets apply when nothing is provided.
     */
    val LocalRootInsets = staticCompositionLocalOf<List<String>> { emptyList() }
    val LocalWindowInsets = staticCompositionLocalOf<List<String>> { emptyList() }
    val LocalSafeArea = staticCompositionLocalOf<SafeArea?> { null }
}
