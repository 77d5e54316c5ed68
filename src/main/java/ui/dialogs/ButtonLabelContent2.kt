/*
 * Shows a button label in the h4 style, coloured with the theme's onPrimary colour, inside a row.
 */
package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.render.AppTheme

@Composable
fun RowScope.ButtonLabelContent2(label: String) {
    Text(text = label, style = AppTheme.typography.h4.copy(color = AppTheme.colors.onPrimary))
}
