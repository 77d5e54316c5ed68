/*
 * Shows a button label in the h4 style with the theme's primary text colour, inside a row.
 */
package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.render.AppTheme

@Composable
fun RowScope.OutlinedButtonLabelContent(label: String) {
    Text(text = label, style = AppTheme.typography.h4.copy(color = AppTheme.colors.textPrimary))
}
