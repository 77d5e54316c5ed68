/*
 * Draws the scaffold's snackbar host with 16dp side padding and 24dp bottom padding. Its dismiss
 * callback closes whatever snackbar is showing, and it is remembered per scaffold state so it is
 * not rebuilt on each recomposition.
 */
package personinfo

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.snackbar.snackbarHost

@Composable
fun DialogBodyContent(
    screen: ScaffoldState,
    data: SnackbarData
) {
    snackbarHost(
        hostState = screen.snackbarHostState,
        modifier = Modifier.padding(
            start = 16.dp, end = 16.dp, bottom = 24.dp
        ), onDismiss = remember(screen) { DismissDialogAction(screen) }
    )
}
