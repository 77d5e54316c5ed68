package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.render.AppTheme

/**
 * Filled-button label: h4 text in the onPrimary colour. The row scope is not used.
 */
class ButtonLabelContent2(val label: String): @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(text = label, style = AppTheme.typography.h4.copy(color = AppTheme.colors.onPrimary))
    }
}
