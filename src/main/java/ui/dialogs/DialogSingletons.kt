/*
 * Keeps shared composable lambdas for dialogs: a close icon and the labels for the confirm and
 * cancel buttons. Each reads typography and palette from composition locals at the moment it is
 * composed.
 */
package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.render.CompositionLocals
import es.vodafone.games.R

object DialogSingletons {
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Close",
            tint = CompositionLocals.LocalColorPalette.current.textPrimary
        )
    }

    /**
     * The RowScope receiver lets this lambda go straight into a button's content slot, or be
     * called with an explicit scope, as VersionUpdateProcessingDialog does.
     */
    val confirmButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.confirm),
            style = CompositionLocals.LocalTypography.current.h4.copy(color = CompositionLocals.LocalColorPalette.current.onPrimary)
        )
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.cancel),
            style = CompositionLocals.LocalTypography.current.h4.copy(color = CompositionLocals.LocalColorPalette.current.primary)
        )
    }
}
