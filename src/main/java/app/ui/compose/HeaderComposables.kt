package app.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import es.vodafone.games.R
import ui.ColumnScope

// The parts of the logo header (LogoContent).

/** The height of the logo header. */
val HeaderHeight = 56.dp

/** The header's title: the app's name. */
@Composable
fun HeaderTitle(onAction: ((ColumnScope) -> Unit)?) {
    Text(
        text = stringResource(R.string.app_name),
        color = LocalColorPalette.current.headerText,
        style = LocalTypography.current.h4,
    )
}

/** The header's actions: search and profile, each handing its action to [onAction]. */
@Composable
fun HeaderActions(onAction: ((ColumnScope) -> Unit)?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        SearchIcon(onAction)
        ProfileIcon(onAction)
    }
}
