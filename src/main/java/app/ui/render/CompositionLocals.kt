/*
 * Declares the composition locals through which rendered structures read shared values from their
 * ancestors, such as theme, text style, navigation controller, sign-in state, credits and request
 * parameters. Each is a static local with a fallback default, so a read outside any provider gets
 * null, an empty collection, false or a built-in default instead of failing. Static locals do not
 * track reads, so changing a provided value recomposes the whole provided subtree. Two members are
 * aliases that return the same local objects as LocalShapes and LocalRequestParams, so providing
 * either name sets both.
 */
package app.ui.render

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import app.contracts.TranslationReader
import app.ui.common.AppTypography
import app.ui.theme.ColorPalette
import app.ui.theme.DefaultPalettes
import app.ui.renderer.StructureRenderer
import catalog.model.HorizontalPagerState
import catalog.model.OnBoardingItem
import unnamed.RemoteConfiguration

/**
 * A singleton, so every composable refers to the same local instances; a provided value is visible
 * only through the same local object it was provided under.
 */
object CompositionLocals {
    val LocalNodeTheme = staticCompositionLocalOf<ColorPalette?> { null }
    val LocalTextStyle = staticCompositionLocalOf<TextStyle> { TextStyle.Default }
    val LocalIconSet = staticCompositionLocalOf<List<Pair<String?, Any?>>> { emptyList() }
    /**
     * Also read as LocalStructureName, so providing a value here sets the page name seen under
     * both.
     */
    val LocalShapes = staticCompositionLocalOf<String?> { null }
    val LocalSpacing = staticCompositionLocalOf<Dp?> { null }
    /**
     * Both this and LocalVisible read false when no provider is present.
     */
    val LocalEnabled = staticCompositionLocalOf<Boolean> { false }
    val LocalVisible = staticCompositionLocalOf<Boolean> { false }
    val LocalClickHandler = staticCompositionLocalOf<Map<String, Any?>?> { null }
    val LocalLayoutDirection = staticCompositionLocalOf<Map<String, Any?>> { emptyMap() }
    val LocalContentAlignment = staticCompositionLocalOf<Map<String, Any?>> { emptyMap() }
    val LocalOverlay = staticCompositionLocalOf<TranslationReader?> { null }
    val LocalDensity = staticCompositionLocalOf<Density?> { null }
    val LocalFocus = staticCompositionLocalOf<Interaction?> { null }
    val LocalTint = staticCompositionLocalOf<Color?> { null }
    val LocalHapticFeedback = staticCompositionLocalOf<HapticFeedback?> { null }
    /**
     * Unlike LocalNodeTheme this is never null; it defaults to the dark palette.
     */
    val LocalColorPalette = staticCompositionLocalOf<ColorPalette> { DefaultPalettes.dark() }
    val LocalScrollState = staticCompositionLocalOf<Typography> { Typography() }
    val LocalPadding = staticCompositionLocalOf<Shapes> { Shapes() }
    val LocalBorder = staticCompositionLocalOf<BorderStroke?> { null }
    val LocalElevation = staticCompositionLocalOf<HorizontalPagerState?> { null }
    val LocalSemantics = staticCompositionLocalOf<SemanticsConfiguration?> { null }
    /**
     * Defaults to the app's shared typography object rather than a freshly built Typography().
     */
    val LocalTypography = staticCompositionLocalOf<Typography> { AppTypography.typography }
    val LocalRootInsets = staticCompositionLocalOf<List<String>> { emptyList() }
    val LocalWindowInsets = staticCompositionLocalOf<List<String>> { emptyList() }
    val LocalSafeArea = staticCompositionLocalOf<WindowInsets?> { null }
    /**
     * Values the root screen provides for the screens below it.
     */
    val LocalRemoteConfiguration = staticCompositionLocalOf<RemoteConfiguration?> { null }
    /** Credits left per content type; no entry means no credits. */
    val LocalCredits = staticCompositionLocalOf<Map<String?, Int>> { emptyMap() }
    /**
     * Null outside a provider, so navigation code must handle its absence.
     */
    val LocalNavController = staticCompositionLocalOf<NavHostController?> { null }
    val LocalSignedIn = staticCompositionLocalOf<Boolean> { false }
    val LocalSubscribedTypeIds = staticCompositionLocalOf<List<Long>> { emptyList() }
    val LocalHorizontalPagerState = staticCompositionLocalOf<HorizontalPagerState?> { null }
    /**
     * Also exposed as LocalStructureParams with nullable map values; both names refer to this one
     * local.
     */
    val LocalRequestParams = staticCompositionLocalOf<Map<String, Any>?> { null }
    /** The page name under which the generic page provides it: the name its paged lists load from (LocalShapes). */
    val LocalStructureName: ProvidableCompositionLocal<String?> get() = LocalShapes
    /** The page's request parameters under the generic page's name for them (LocalRequestParams). */
    @Suppress("UNCHECKED_CAST")
    val LocalStructureParams get() = LocalRequestParams as ProvidableCompositionLocal<Map<String, Any?>?>
    /** The pages of the onboarding screen; null shows no pages. */
    val onboardingItems = staticCompositionLocalOf<List<OnBoardingItem>?> { null }
    /** The renderer that draws registered templates, such as the paging lists. */
    val LocalStructureRegistry = staticCompositionLocalOf<StructureRenderer?> { null }
}
