/*
 * Supplies login-button content showing the localized login string, styled with the current
 * typography's h4 and the palette's button text color.
 */
package profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import es.vodafone.games.R

/**
 * The lambda is built once and shared; composition locals are read at each composition.
 */
object LoginButtonHolder {

    // Content of the login button
    val loginButtonComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.login),
            style = LocalTypography.current.h4.copy(
                color = LocalColorPalette.current.buttonText,
            )
        )
    }
}
