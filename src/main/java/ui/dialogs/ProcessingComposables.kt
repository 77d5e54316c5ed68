/*
 * Holds two composable lambdas for dialogs. processingContent shows the processing title string
 * centred in the h3 style with the palette's title colour. installLabelContent is a button label
 * showing the install string in the h2 style with the button text colour.
 */
package ui.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

object ProcessingComposables {

    val processingContent: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The inner full-width Column holds only the title, so the outer one adds no layout
            // beyond the same full width.
            Column(modifier = Modifier.fillMaxWidth()) {
                // The 14dp bottom padding reserves space under the title for whatever the dialog
                // places after this content.
                Text(
                    text = stringResource(R.string.processingTitle),
                    modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
                    style = LocalTypography.current.h3.copy(
                        color = LocalColorPalette.current.titleTextColor,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }

    /**
     * A RowScope extension for a button content slot. Here the centring is passed as Text's
     * textAlign parameter rather than inside the style copy.
     */
    val installLabelContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.install),
            textAlign = TextAlign.Center,
            style = LocalTypography.current.h2.copy(color = LocalColorPalette.current.buttonTextColor)
        )
    }
}
