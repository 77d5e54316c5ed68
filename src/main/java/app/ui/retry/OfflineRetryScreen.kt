/*
 * Draws a full-width banner that tells the user there is no internet and offers a retry button.
 * Connectivity is read as state from the current context, so the row recomposes when it changes.
 * Both the button's look and its click depend on whether that state is Idle. Colors come from
 * currentTheme, and the button label takes its color and style from the composition-local palette
 * and typography.
 */
package app.ui.retry

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.ViewState
import app.network.connectivityState
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.markdown.currentTheme
import es.vodafone.games.R

@Composable
fun RetryButton(action: () -> Unit) {
    // Delegated state: reading it here subscribes this composable, so a change in connectivity
    // redraws the banner.
    val state by connectivityState(LocalContext.current)
    // Only ViewState.Idle counts as online; any other state blocks retry and gives the button its
    // outlined, transparent look.
    val online = state == ViewState.Idle
    val noInternetTxt = stringResource(R.string.noInternet)
    val retryTxt = stringResource(R.string.retry)

    Row(
        modifier = Modifier
            .wrapContentHeight(Alignment.CenterVertically)
            .fillMaxWidth()
            .background(currentTheme.background),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so it has no content description; it is tinted with the theme's
        // primary color.
        Image(
            painterResource(id = R.drawable.ic_wifi),
            contentDescription = null,
            modifier = Modifier
                .size(35.dp)
                .padding(start = 8.dp, end = 8.dp),
            colorFilter = ColorFilter.tint(currentTheme.primary),
        )
        // weight(1f) lets the message take all the width the icon and button leave, which pushes
        // the button to the end of the row.
        Text(
            text = noInternetTxt,
            color = currentTheme.onBackground,
            modifier = Modifier
                .padding(8.dp)
                .weight(1f),
        )
        // Clicks only retry while a connection is available
        Button(
            { if (online) action() },
            modifier = Modifier.padding(16.dp).height(32.dp),
            shape = RoundedCornerShape(7.dp),
            border = BorderStroke(if (!online) 1.dp else 0.dp, currentTheme.disabled),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (online) currentTheme.primary else Color.Transparent
            ),
            contentPadding = PaddingValues(bottom = 0.dp)
        ) {
            // The label color follows the same online flag: onPrimary on the filled button, and
            // the disabled color on the transparent, outlined one.
            Text(
                text = retryTxt,
                style = LocalTypography.current.button.copy(
                    color = if (online) LocalColorPalette.current.onPrimary
                    else LocalColorPalette.current.disabled,
                ),
            )
        }
    }
}
