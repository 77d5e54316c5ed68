/*
 * Shows snackbars from a SnackbarHostState at the bottom of the available space. Each one is drawn
 * inside a full-width surface with a 1dp border, and its colours come from the palette. Every
 * snackbar gets the same dismiss, action and click callbacks passed to snackbarHost.
 */
package ui.snackbar

import ui.ColumnScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette

/**
 * The default onDismiss dismisses the snackbar the host state currently shows; when
 * currentSnackbarData is null it does nothing.
 */
@Composable
fun snackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    onActionClick: ((ColumnScope) -> Unit)? = null,
    action: ColumnScope? = null,
    onDismiss: () -> Unit = { hostState.currentSnackbarData?.dismiss() }
) {
    // fillMaxSize then wrapContentHeight(Alignment.Bottom) measures the host to its content's
    // height and pins it to the bottom edge.
    SnackbarHost(
        hostState = hostState,
        modifier = modifier
            .fillMaxSize()
            .wrapContentHeight(Alignment.Bottom),
        snackbar = { snackbarData ->
            val colorPalette = LocalColorPalette.current
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(2.dp),
                color = colorPalette.snackbarBackground,
                border = BorderStroke(1.dp, colorPalette.snackbarBorder)
            ) {
                SnackbarContent(
                    data = snackbarData,
                    onDismiss = onDismiss,
                    action = action,
                    onActionClick = onActionClick)()
            }
        }
    )
}
