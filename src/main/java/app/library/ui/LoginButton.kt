package app.library.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import es.vodafone.games.R

/**
 * Content of the login button: the login label styled with the app typography and button text color.
 */
val loginButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.login),
        style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.buttonText)
    )
}
