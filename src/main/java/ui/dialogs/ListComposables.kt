/*
 * Provides the pieces a lazy list needs for the subscription dialog: a close icon and two centered
 * rows of icons. Each public lambda is built once with the object and only forwards to a nested
 * object's render method. The row lambdas take a LazyItemScope receiver, so they can be passed
 * straight to item(content = ...), as SubscriptionListContent does. Each lambda keeps the same
 * instance across recompositions.
 */
package ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette
import es.vodafone.games.R

object ListComposables {
    val closeIconContent: @Composable () -> Unit = {
        CloseIconContent.renderCloseIcon()
    }

    /**
     * Draws three 40dp icons in sequence, which the list shows between the subtitle and the
     * description.
     */
    val recommendationRowContent: @Composable LazyItemScope.() -> Unit = {
        RecommendationRowContent.renderRecommendationRow()
    }

    val settingsRowContent: @Composable LazyItemScope.() -> Unit = {
        SettingsRowContent.renderSettingsRow()
    }

    object CloseIconContent {
        @Composable
        fun renderCloseIcon() {
            Icon(
                painterResource(R.drawable.ic_close),
                "Close",
                tint = LocalColorPalette.current.textSecondary,
            )
        }
    }

    object RecommendationRowContent {
        @Composable
        fun renderRecommendationRow() {
            // fillMaxWidth together with Arrangement.Center centers the group horizontally
            // whatever the dialog width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                // A null contentDescription leaves the icon out of accessibility descriptions, so
                // these icons read as decoration.
                Icon(
                    painterResource(R.drawable.ic_recommend),
                    null,
                    Modifier.size(40.dp),
                    tint = LocalColorPalette.current.textPrimary,
                )
                // The middle icon takes iconSecondary while the two around it use textPrimary,
                // which sets it apart from them.
                Icon(
                    painterResource(R.drawable.ic_then),
                    null,
                    Modifier.size(40.dp),
                    tint = LocalColorPalette.current.iconSecondary,
                )
                Icon(
                    painterResource(R.drawable.ic_accept),
                    null,
                    Modifier.size(40.dp),
                    tint = LocalColorPalette.current.textPrimary,
                )
            }
        }
    }

    /**
     * Draws a settings icon and a toggle icon side by side, shown after the description.
     */
    object SettingsRowContent {
        @Composable
        fun renderSettingsRow() {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                // Padding applied after size is taken from inside the 40dp box: the icon draws in
                // a 30dp-wide area, leaving a 10dp gap while the footprint stays at 40dp.
                Icon(
                    painterResource(R.drawable.ic_settings),
                    null,
                    Modifier.size(40.dp).padding(end = 10.dp),
                    tint = LocalColorPalette.current.textPrimary,
                )
                Icon(
                    painterResource(R.drawable.ic_toggle_button),
                    null,
                    Modifier.size(40.dp),
                    tint = LocalColorPalette.current.iconSecondary,
                )
            }
        }
    }
}
