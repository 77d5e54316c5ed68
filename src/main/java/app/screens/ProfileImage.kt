package app.screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource

/**
 * The user's picture in the profile header, drawn round; decorative, so it has no description.
 */
@Composable
fun ProfileImage(
    modifier: Modifier = Modifier,
    @DrawableRes image: Int
) {
    Image(
        painter = painterResource(image),
        contentDescription = null,
        modifier = modifier.clip(CircleShape)
    )
}
