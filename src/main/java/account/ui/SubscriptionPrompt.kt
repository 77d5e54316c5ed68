/*
 * Draws the empty state shown when the user has no active subscriptions. It is a centred column
 * holding an icon, a heading and a description. Below these, an optional button can appear. All of
 * these are stacked 10.dp apart inside 16.dp padding. The button is composed only when showButton
 * is true. Tapping it passes an OpenPathAction built from path to onOpenPath. With the defaults,
 * the button is hidden and the path is empty.
 */
package account.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.ColumnScope
import app.markdown.MarkdownHelper
import actions.OpenPathAction
import app.ui.render.AppTheme
import es.vodafone.games.R
import app.markdown.currentTheme
import app.markdown.currentTypography

// Shown when the user has no active subscriptions; the button opens the given path
@Composable
fun showNoSubscription(
    showButton: Boolean = false,
    onOpenPath: ((ColumnScope) -> Unit)? = null,
    path: String = ""
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon has an empty content description and takes the divider colour as its tint.
        Icon(
            painterResource(R.drawable.ic_sad_emoji),
            "",
            tint = currentTheme().divider
        )
        Text(
            stringResource(R.string.noActiveSubscriptions),
            style = currentTypography().h1.copy(
                color = currentTheme().textPrimary,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        )
        Text(
            stringResource(R.string.subscribeNowDescription),
            style = currentTypography().h4.copy(
                color = currentTheme().textSecondary,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        )
        // showButton defaults to false, so callers must ask for the button explicitly.
        if (showButton)
            // The click wraps path in an OpenPathAction whose first argument is an empty string.
            // When onOpenPath is null, the click has no effect.
            Button(
                onClick = {
                    onOpenPath?.invoke(OpenPathAction("", path))
                },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = currentTheme().primary
                )
            ) {
                // The button label is styled from AppTheme, while the other texts here
                // read currentTheme() and currentTypography().
                Text(
                    stringResource(R.string.discover),
                    style = AppTheme.typography.h4.copy(
                        color = AppTheme.colors.textPrimary,
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center
                    )
                )
            }
    }
}
