/*
 * Groups the slot contents that dialogs plug into their layouts: a close icon, a category title,
 * an "All" label and the device-limit button text. Each public lambda is built once with the
 * object and only forwards to a nested object's render method. Callers therefore pass a fixed
 * reference, while the drawing code stays in the nested objects.
 */
package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import categories.Category
import es.vodafone.games.R

object DialogComposables {

    val closeIconContent: @Composable () -> Unit = {
        CloseIconContent.renderCloseIcon()
    }

    /**
     * Takes the category to label and hands its name to FilterLabel through renderTitle.
     */
    val titleContent: @Composable (Category) -> Unit = { item ->
        TitleTextContent.renderTitle(item)
    }

    val allLabelContent: @Composable () -> Unit = {
        AllLabelContent.renderAllLabel()
    }

    /**
     * The RowScope receiver has the shape of a material3 Button content slot, so the lambda can
     * only be invoked from inside a row scope.
     */
    val deviceLimitButtonContent: @Composable RowScope.() -> Unit = {
        DeviceLimitButtonContent.renderDeviceLimitButton()
    }

    object CloseIconContent {
        @Composable
        fun renderCloseIcon() {
            Icon(
                painterResource(R.drawable.ic_close),
                "Close",
                tint = LocalColorPalette.current.textSecondary
            )
        }
    }

    object TitleTextContent {
        @Composable
        fun renderTitle(item: Category) {
            // A category whose name is null falls back to an empty string instead of failing.
            FilterLabel(item.name ?: "")
        }
    }

    object AllLabelContent {
        @Composable
        fun renderAllLabel() {
            // Uses the same FilterLabel as category titles, so the "All" entry looks like the
            // others.
            FilterLabel("All")
        }
    }

    object DeviceLimitButtonContent {
        @Composable
        fun renderDeviceLimitButton() {
            // Text comes from a string resource and is styled like ButtonContent: centered h2 in
            // textOnPrimary.
            Text(
                stringResource(R.string.deviceLimitDialogButton),
                style = LocalTypography.current.h2.copy(
                    color = LocalColorPalette.current.textOnPrimary,
                    textAlign = TextAlign.Center,
                )
            )
        }
    }
}
