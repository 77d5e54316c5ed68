package app.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The image at [url] in [modifier]; [rounded] rounds all its corners. */
@Composable
fun NetworkImage(
    modifier: Modifier = Modifier.fillMaxSize(),
    url: String? = null,
    rounded: Boolean = false,
) = ImageCard(modifier = modifier, imageUrl = url, roundTopCorners = rounded, roundBottomCorners = rounded)
