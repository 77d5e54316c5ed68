package actions

import app.ui.theme.ColorPalette
import ui.ColumnScope

/**
 * theme is read-only and fixed when the action is built.
 */
class SetThemeAction(theme: ColorPalette): ColumnScope
{
    val theme = theme
}
