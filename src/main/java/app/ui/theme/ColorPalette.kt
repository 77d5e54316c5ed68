/*
 * Turns a palette of "#AARRGGBB" strings into the Compose colours the screens draw with. Each role
 * property is a getter that passes one stored string through color(), which parses it with the
 * platform parser and wraps the resulting ARGB int in a Compose Color. Nothing is cached, so every
 * read parses again, and a malformed string throws only when a role that uses it is read, not when
 * the palette is built. Because many roles map to the same stored tone, changing one constructor
 * value repaints every role that reads it. The dark flag stays a string and is read through
 * isDark.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colour palette, the value of `CompositionLocals.LocalColorPalette`. Each colour is kept as
 * the "#AARRGGBB" string that [DefaultPalettes] and the "configurations_colors" config give, in
 * ramps of ten alpha steps (100 % down to 10 %) and single tones; [darkMode] is "true" for a dark
 * palette. The screens read the colours by their role, below.
 */
data class ColorPalette(
    val primary100: String,
    val primary90: String,
    val primary80: String,
    val primary70: String,
    val primary60: String,
    val primary50: String,
    val primary40: String,
    val primary30: String,
    val primary20: String,
    val primary10: String,
    val secondary100: String,
    val secondary90: String,
    val secondary80: String,
    val secondary70: String,
    val secondary60: String,
    val secondary50: String,
    val secondary40: String,
    val secondary30: String,
    val secondary20: String,
    val secondary10: String,
    val shadow100: String,
    val shadow90: String,
    val shadow80: String,
    val shadow70: String,
    val shadow60: String,
    val shadow50: String,
    val shadow40: String,
    val shadow30: String,
    val shadow20: String,
    val shadow10: String,
    val base100: String,
    val base90: String,
    val base80: String,
    val base70: String,
    val base60: String,
    val base50: String,
    val base40: String,
    val base30: String,
    val base20: String,
    val base10: String,
    val background100: String,
    val background90: String,
    val background80: String,
    val background70: String,
    val background60: String,
    val background50: String,
    val background40: String,
    val background30: String,
    val background20: String,
    val background10: String,
    val surface100: String,
    val surface90: String,
    val surface80: String,
    val surface70: String,
    val surface60: String,
    val surface50: String,
    val surface40: String,
    val surface30: String,
    val surface20: String,
    val surface10: String,
    val content100: String,
    val content90: String,
    val content80: String,
    val content70: String,
    val content60: String,
    val content50: String,
    val content40: String,
    val content30: String,
    val content20: String,
    val content10: String,
    val dialogTone: String,
    val accentTone: String,
    val onAccentTone: String,
    val inverseContentTone: String,
    val snackbarTone: String,
    val greyTone: String,
    val highlightTone: String,
    val transparentTone: String,
    val overlayTone: String,
    val buttonTone: String,
    val darkMode: String
) {
    // The roles the screens read; several role names share one colour of the palette.
    val primary: Color get() = color(primary100)
    // Despite its name, primaryColor reads the opaque background step, so it equals background and
    // not primary; moving it to primary100 would repaint whatever screens use it as a fill.
    val primaryColor: Color get() = color(background100)
    // Same tone as primary, while navigationSelected further down reads accentTone; a selected
    // navigation item therefore pairs a primary fill with accent content.
    val navigationSelectedBackground: Color get() = color(primary100)
    // Six button role names all resolve to buttonTone, so one config value drives every primary
    // button fill.
    val buttonBackground: Color get() = color(buttonTone)
    val primaryButton: Color get() = color(buttonTone)
    val buttonPrimary: Color get() = color(buttonTone)
    val primaryButtonBackground: Color get() = color(buttonTone)
    val buttonColor: Color get() = color(buttonTone)
    val confirmButtonColor: Color get() = color(buttonTone)
    // The opaque step of the secondary ramp.
    val secondary: Color get() = color(secondary100)
    // buttonSecondary takes the opaque surface step rather than the secondary ramp, while
    // cancelButtonColor and secondaryButtonContent below do read secondary100.
    val buttonSecondary: Color get() = color(surface100)
    val cancelButtonColor: Color get() = color(secondary100)
    val secondaryButtonContent: Color get() = color(secondary100)
    // accentTone backs the largest group of roles: links, selection, switches, badges, the cursor,
    // snackbar actions and text buttons. Changing it recolours all of them together.
    val accent: Color get() = color(accentTone)
    val accentColor: Color get() = color(accentTone)
    val accentTrack: Color get() = color(accentTone)
    val highlight: Color get() = color(accentTone)
    val highlightColor: Color get() = color(accentTone)
    val highlightText: Color get() = color(accentTone)
    val linkText: Color get() = color(accentTone)
    val linkColor: Color get() = color(accentTone)
    val textAccent: Color get() = color(accentTone)
    val indicatorActive: Color get() = color(accentTone)
    val favoriteActive: Color get() = color(accentTone)
    val favoriteActiveColor: Color get() = color(accentTone)
    val switchCheckedThumb: Color get() = color(accentTone)
    val switchCheckedTrack: Color get() = color(accentTone)
    val badgeBackground: Color get() = color(accentTone)
    val actionText: Color get() = color(accentTone)
    val snackbarAction: Color get() = color(accentTone)
    val snackbarBorder: Color get() = color(accentTone)
    val expandButtonColor: Color get() = color(accentTone)
    val textButtonTextColor: Color get() = color(accentTone)
    val textButtonColor: Color get() = color(accentTone)
    val outlinedButtonTextColor: Color get() = color(accentTone)
    // Selected navigation content uses the accent, while its background uses primary100 through
    // navigationSelectedBackground.
    val navigationSelected: Color get() = color(accentTone)
    val iconSelected: Color get() = color(accentTone)
    val selectedText: Color get() = color(accentTone)
    val cursor: Color get() = color(accentTone)
    val selectedIconTint: Color get() = color(accentTone)
    // onAccentTone is for content drawn on top of accent or button fills, such as button labels
    // and text on the primary colour.
    val onAccent: Color get() = color(onAccentTone)
    val onPrimary: Color get() = color(onAccentTone)
    val textOnPrimary: Color get() = color(onAccentTone)
    val buttonTextColor: Color get() = color(onAccentTone)
    val buttonText: Color get() = color(onAccentTone)
    val buttonContent: Color get() = color(onAccentTone)
    // Both inverted text roles read inverseContentTone, for text placed on a fill that contrasts
    // with the normal background.
    val textInverted: Color get() = color(inverseContentTone)
    val textPrimaryInverted: Color get() = color(inverseContentTone)
    // The opaque content step drives main text, titles, icons and on-surface and on-background
    // content.
    val textPrimary: Color get() = color(content100)
    val primaryText: Color get() = color(content100)
    val textColor: Color get() = color(content100)
    val text: Color get() = color(content100)
    val cardText: Color get() = color(content100)
    val titleText: Color get() = color(content100)
    val titleTextColor: Color get() = color(content100)
    val cardTitleText: Color get() = color(content100)
    val bodyText: Color get() = color(content100)
    val textBody: Color get() = color(content100)
    val dialogText: Color get() = color(content100)
    val dialogTitle: Color get() = color(content100)
    val contentColor: Color get() = color(content100)
    val content: Color get() = color(content100)
    val onSurface: Color get() = color(content100)
    val onSurfaceColor: Color get() = color(content100)
    val onBackground: Color get() = color(content100)
    val iconColor: Color get() = color(content100)
    val icon: Color get() = color(content100)
    val iconTint: Color get() = color(content100)
    val dialogContent: Color get() = color(content100)
    val dialogForeground: Color get() = color(content100)
    val headerTitle: Color get() = color(content100)
    val topBarTitle: Color get() = color(content100)
    val sectionTitle: Color get() = color(content100)
    val searchText: Color get() = color(content100)
    val inputText: Color get() = color(content100)
    val onNeutral: Color get() = color(content100)
    val onSnackbar: Color get() = color(content100)
    val overlayForeground: Color get() = color(content100)
    val closeIconColor: Color get() = color(content100)
    val tabContentColor: Color get() = color(content100)
    val clearIconTint: Color get() = color(content100)
    // baseColor sits among the full-strength roles but reads content60, the dimmer step.
    val baseColor: Color get() = color(content60)
    val fg0: Color get() = color(content100)
    val title: Color get() = color(content100)
    val headerText: Color get() = color(content100)
    // content60 is the sixth ramp step, alpha "99" (153 of 255, about 60 %). It is used for
    // secondary text, hints and unselected or inactive states.
    val textSecondary: Color get() = color(content60)
    val secondaryText: Color get() = color(content60)
    val descriptionText: Color get() = color(content60)
    val dialogDescription: Color get() = color(content60)
    val dialogMessageColor: Color get() = color(content60)
    val iconSecondary: Color get() = color(content60)
    val inputHint: Color get() = color(content60)
    val unselectedText: Color get() = color(content60)
    val navigationUnselected: Color get() = color(content60)
    val navigationUnselectedContent: Color get() = color(content60)
    val iconUnselected: Color get() = color(content60)
    val dialogUnfocusedButtonTextColor: Color get() = color(content60)
    val inactiveColor: Color get() = color(content60)
    val onSurfaceVariant: Color get() = color(content60)
    val favoriteInactive: Color get() = color(content60)
    val favoriteInactiveColor: Color get() = color(content60)
    val indicatorInactive: Color get() = color(content60)
    val placeholder: Color get() = color(content60)
    val unselectedIconTint: Color get() = color(content60)
    val subTitle: Color get() = color(content60)
    val inactiveIndicator: Color get() = color(content60)
    val inactiveIcon: Color get() = color(content60)
    // content40 (alpha "66", about 40 %) marks tertiary and disabled text.
    val textTertiary: Color get() = color(content40)
    val disabledText: Color get() = color(content40)
    val disabled: Color get() = color(content40)
    // content20 (alpha "33", about 20 %) is used for dividers, borders and unfilled tracks, so
    // these lines stay faint on any background.
    val divider: Color get() = color(content20)
    val dividerColor: Color get() = color(content20)
    val border: Color get() = color(content20)
    val borderColor: Color get() = color(content20)
    val cardBorder: Color get() = color(content20)
    val track: Color get() = color(content20)
    val switchUncheckedTrack: Color get() = color(content20)
    val progressTrack: Color get() = color(content20)
    // Screen, bar and status-bar backgrounds share background100. The gradient "end" roles here
    // pair with the gradientStart group, which reads transparentTone, so a gradient fades from
    // clear to the background colour.
    val background: Color get() = color(background100)
    val backgroundColor: Color get() = color(background100)
    val splashBackground: Color get() = color(background100)
    val headerBackground: Color get() = color(background100)
    val topBarBackground: Color get() = color(background100)
    val bottomNavigationBackground: Color get() = color(background100)
    val gradientEnd: Color get() = color(background100)
    val endColor: Color get() = color(background100)
    val gradientBottom: Color get() = color(background100)
    val cardGradientEnd: Color get() = color(background100)
    val statusBarColor: Color get() = color(background100)
    // Dialogs and sheets have their own tone, separate from the surface ramp.
    val dialogBackground: Color get() = color(dialogTone)
    val dialogBackgroundColor: Color get() = color(dialogTone)
    val sheetBackground: Color get() = color(dialogTone)
    // The opaque surface step fills cards, inputs, search fields, tabs and icon buttons, and also
    // serves as the selected background.
    val surface: Color get() = color(surface100)
    val surfaceColor: Color get() = color(surface100)
    val neutral: Color get() = color(surface100)
    val buttonSurface: Color get() = color(surface100)
    val itemBackground: Color get() = color(surface100)
    val inputBackground: Color get() = color(surface100)
    val textFieldBackground: Color get() = color(surface100)
    val searchBackground: Color get() = color(surface100)
    val iconBackground: Color get() = color(surface100)
    val iconButtonBackground: Color get() = color(surface100)
    val clearIconBackground: Color get() = color(surface100)
    val tabBackgroundColor: Color get() = color(surface100)
    val selectedBackground: Color get() = color(surface100)
    // A disabled button fill reads content40, not a surface step, so it follows the text colour's
    // hue at reduced alpha.
    val buttonDisabledBackground: Color get() = color(content40)
    // A disabled input reads surface50 (alpha "80", about 50 %), which is half the strength of
    // inputBackground.
    val inputBackgroundDisabled: Color get() = color(surface50)
    val snackbarBackground: Color get() = color(snackbarTone)
    // Overlays, scrims and card overlays all read overlayTone.
    val overlay: Color get() = color(overlayTone)
    val overlayBackground: Color get() = color(overlayTone)
    val overlayColor: Color get() = color(overlayTone)
    val scrim: Color get() = color(overlayTone)
    val cardOverlay: Color get() = color(overlayTone)
    // The only role that reads the shadow ramp, and only its opaque step.
    val videoBackground: Color get() = color(shadow100)
    // These start roles read transparentTone, the start of the fades that end on background100.
    val gradientStart: Color get() = color(transparentTone)
    val startColor: Color get() = color(transparentTone)
    val gradientTop: Color get() = color(transparentTone)
    val cardGradientStart: Color get() = color(transparentTone)
    val overlayFadeColor: Color get() = color(transparentTone)

    // This is an exact, case-sensitive comparison: only the string "true" gives a dark palette,
    // while "True", "1" or any other value gives a light one.
    val isDark: Boolean get() = darkMode == "true"

    // Another name for isDark.
    fun isDarkMode(): Boolean = isDark

    // The negation of isDark, so a palette is always exactly one of dark or light.
    fun isLight(): Boolean = !isDark

    // parseColor returns an ARGB int, the form Compose's Color(Int) expects. It throws
    // IllegalArgumentException for a string it cannot read.
    private fun color(hex: String) = Color(android.graphics.Color.parseColor(hex))

    // Holds the factory that builds a palette from a parsed config.
    companion object {
        /**
         * A palette read from config JSON: copying it checks that every colour is present, so an
         * incomplete config throws instead of giving a palette with missing colours.
         */
        fun from(parsed: ColorPalette): ColorPalette = parsed.copy()
    }
}
