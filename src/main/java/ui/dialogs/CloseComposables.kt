/*
 * Supplies a close icon as a ready-made composable lambda for slots that take a no-argument
 * composable.
 */
package ui.dialogs

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.render.CompositionLocals.LocalColorPalette
import es.vodafone.games.R

object CloseComposables {
    /**
     * The object builds this lambda once, so every caller gets the same instance and the drawing
     * stays in renderCloseIcon.
     */
    val closeIconContent: @Composable () -> Unit = {
        CloseIconContent.renderCloseIcon()
    }

    object CloseIconContent {
        @Composable
        fun renderCloseIcon() {
            // Unlike the dialog and list close icons, this one is tinted with textPrimary instead
            // of textSecondary.
            Icon(
                painterResource(R.drawable.ic_close),
                "Close",
                tint = LocalColorPalette.current.textPrimary,
            )
        }
    }
}
