package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.render.AppTheme

/**
 * Outlined-button label: h4 text in textPrimary, since these buttons lack the primary background.
 */
class OutlinedButtonLabelContent(val label: String): @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(text = label, style = AppTheme.typography.h4.copy(color = AppTheme.colors.textPrimary))
    }
}
