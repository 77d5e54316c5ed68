package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import es.vodafone.games.R
import app.ui.ThemeColor
import theme.ThemeTypography

/**
 * RowScope receiver lets this serve as a button's content lambda. The label comes from the cancel
 * string resource.
 */
@Composable
internal fun RowScope.CancelButtonContent() {
    Text(
        text = stringResource(R.string.cancel),
        style = ThemeTypography.current.d.copy(
            color = ThemeColor.current.textPrimary
        )
    )
}
