/*
 * Shows the placeholder for an empty favourites list: a tinted image, a centred title and a
 * description, plus a login button for signed-out users. LocalSignedIn picks both the description
 * text and whether the button is shown. Colours and text styles come from currentTheme() and
 * currentTypography(). The button's style comes from LocalTypography and LocalColorPalette
 * instead. Pressing the button passes ToggleSaveAction(true) to onAction. With a null onAction,
 * the button does nothing.
 */
package app.ui.retry

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import actions.ToggleSaveAction
import ui.ColumnScope
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalSignedIn
import app.markdown.currentTheme
import app.markdown.currentTypography
import es.vodafone.games.R

/**
 * onAction is optional and is only used by the login button, so signed-in callers can leave it
 * null.
 */
@Composable
fun EmptyFavourites(onAction: ((ColumnScope) -> Unit)? = null) {
    val signedIn = LocalSignedIn.current
    // The same accent colour tints the image and fills the button background, so both change
    // together with the theme.
    val tintColor = currentTheme().accent

    // Tints the placeholder image with SrcIn, using the platform filter available on this API level.
    val tintFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        BlendModeColorFilter(tintColor.toArgb(), BlendMode.SRC_IN)
    } else {
        PorterDuffColorFilter(tintColor.toArgb(), PorterDuff.Mode.SRC_IN)
    }

    Column(
        modifier = Modifier.fillMaxWidth(1f).fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_no_favorites),
            contentDescription = "No favorites",
            contentScale = ContentScale.Fit,
            colorFilter = tintFilter.asComposeColorFilter()
        )
        Text(
            text = stringResource(id = R.string.noFavoritesScreenTitle),
            style = currentTypography().h2.copy(
                color = currentTheme().textPrimary,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.padding(
                start = 36.dp,
                top = 24.dp,
                end = 36.dp
            )
        )
        // When signed out, this shows the sign-in description. When signed in, it shows the
        // description about liking items.
        Text(
            text = stringResource(id = if (!signedIn) R.string.noFavoritesScreenSignDescription else R.string.noFavoritesScreenLikeDescription),
            style = currentTypography().h4.copy(
                color = currentTheme().textSecondary,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.padding(
                start = 36.dp,
                top = 14.dp,
                end = 36.dp
            )
        )
        // Padding comes before height, so the 24dp top gap sits outside the 36dp button body. The
        // row takes 60dp in total. PaddingValues(bottom = 0.dp) leaves every side at zero, so the
        // label gets no inner padding.
        if (!signedIn) Button(
            onClick = { onAction?.invoke(ToggleSaveAction(true)) },
            modifier = Modifier.fillMaxWidth(1f).padding(
                start = 36.dp,
                top = 24.dp,
                end = 36.dp
            ).height(36.dp),
            shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = currentTheme().accent),
            contentPadding = PaddingValues(bottom = 0.dp)
        ) {
            Text(
                text = stringResource(R.string.login),
                style = LocalTypography.current.h4.copy(
                    color = LocalColorPalette.current.textPrimary
                )
            )
        }
    }
}
