/*
 * Draws the empty-library screen as one full-size column with everything centered. It stacks an
 * accent-tinted placeholder image, a title, a description and, only when LocalEnabled is false, a
 * login button. That one flag picks both the description text and whether the button appears.
 * Tapping the button hands a ToggleSaveAction(true) to the optional performUserAction callback.
 */
package app.library.ui

import ui.ColumnScope
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalEnabled
import actions.ToggleSaveAction
import app.ui.render.appColors
import app.ui.render.appTypography

@Composable
fun showNoLibraryItems(
    performUserAction: ((ColumnScope) -> Unit)? = null,
) {
    // False selects the sign description plus the login button. True selects the like description
    // and shows no button.
    var isEditable = LocalEnabled.current
    Column(
        modifier = // This element is laid out vertically
        Modifier
            .fillMaxWidth(1f) // Cover the whole parent width
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center, // The column is a group of centered items...
        horizontalAlignment = Alignment.CenterHorizontally // ...horizontally centered
    ) {
        // Both branches tint the drawable with the accent colour in source-in mode, so its opaque
        // pixels take that colour. From Android Q the Compose BlendMode is used; below it a
        // platform PorterDuff filter is converted for Compose.
        Image(
            painter = painterResource(R.drawable.ic_no_favorites),
            contentDescription = "No Library Items",
            contentScale = ContentScale.Fit,
            alpha = DefaultAlpha,
            colorFilter =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // use new code for tint
                ColorFilter.tint(
                    color = appColors().accent,
                    blendMode = BlendMode.SrcIn
                )
            } else {
                // use old code for tint
                PorterDuffColorFilter(
                    appColors().accent.toArgb(),
                    PorterDuff.Mode.SRC_IN
                ).asComposeColorFilter()
            },
        )
        // The 36dp side padding is shared with the description and button, so all three line up at
        // the same width.
        Text(
            text = stringResource(id = R.string.noLibraryItemsScreenTitle),
            modifier = // Top padding
            Modifier.padding(start = 36.dp, top = 24.dp, end = 36.dp, bottom = 0.dp),
            textAlign = TextAlign.Center,
            style = appTypography().h1.copy(color = appColors().titleText)
        )
        // Keyed on the same flag as the button below, so the text and the presence of the button
        // always match.
        Text(
            text = stringResource(
                id =
                if (!isEditable) {
                    R.string.noLibraryItemsScreenSignDescription
                } else {
                    R.string.noLibraryItemsScreenLikeDescription
                }
            ),
            modifier =
            Modifier.padding(start = 36.dp, top = 14.dp, end = 36.dp, bottom = 0.dp),
            textAlign = TextAlign.Center,
            style = appTypography().body1.copy(color = appColors().descriptionText)
        )
        // fillMaxWidth with 36dp side padding gives the button the text blocks' width, at a fixed
        // 32dp height.
        if (!isEditable) {
            // The click lambda is remembered per performUserAction instance, so it is rebuilt only
            // when the callback changes. The null-safe invoke turns the tap into a no-op without a
            // callback.
            Button(
                onClick = remember(performUserAction) { { performUserAction?.invoke(ToggleSaveAction(true)) } },
                modifier =
                Modifier
                    .fillMaxWidth(1f)
                    .padding(start = 36.dp, top = 24.dp, end = 36.dp, bottom = 0.dp)
                    .height(32.dp),
                shape = RoundedCornerShape(7.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = appColors().accent),
                contentPadding = PaddingValues(bottom = 0.dp),
            ) {
                // The label is h4 in textPrimary, drawn on the accent background set above.
                Text(stringResource(R.string.login), style = appTypography().h4.copy(color = appColors().textPrimary))
            }
        }
    }
}
