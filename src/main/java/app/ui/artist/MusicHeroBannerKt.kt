/*
 * Builds a music hero banner from a UIStructure. HeroContent sizes and colors a bottom-start Box
 * using the structure's modifiers and the theme. MusicHeroBanner fills that Box with a cropped
 * full-width cover image, a themed gradient over it, and a row holding a thumbnail and the title.
 */
package app.ui.artist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.request.ImageRequest
import es.vodafone.games.R
import app.ui.components.ImageCard
import images.buildImageUrl
import app.ui.getModifier
import app.ui.UiHelpers
import ui.ColumnScope
import catalog.model.UIStructure
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

/**
 * Reads title and imageUrl from the structure's data; the URL is required and the title is
 * optional.
 */
@Composable
fun MusicHeroBanner(structure: UIStructure, modifier: Modifier) {

    val data = structure.data
    val screenWidth = LocalConfiguration.current.screenWidthDp

    // The thumbnail width is a Double fraction of the screen width: a 360dp screen gives 360 / 4.5
    // = 80.0dp.
    val imageSize = screenWidth / 4.5

    // Any exception while fetching or converting a value, such as a non-string entry, becomes null
    // instead of breaking composition.
    val title = runCatching { data.get("title").asString }.getOrNull()
    val imageUrl = runCatching { data.get("imageUrl").asString }.getOrNull()
    // Without an image URL nothing is emitted, not even the title.
    if (imageUrl == null) return

    // The same width-based URL feeds both the cover image and the thumbnail.
    val finalUrl = buildImageUrl(imageUrl, screenWidth)

    // The placeholder drawable shows while the image loads and also replaces it on error.
    val painter = UiHelpers.rememberDefaultState(
            ImageRequest.Builder(LocalContext.current)
                .data(finalUrl)
                .placeholder(R.drawable.ic_track_placeholder)
                .error(R.drawable.ic_track_placeholder)
                .build()
    )

    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .height(170.dp),
        contentScale = ContentScale.Crop
    )

    // 170f matches the cover height above, so the gradient ends where the cover does.
    HeroGradientOverlay(170f)

    Row(
        modifier.padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        ImageCard(
            modifier = Modifier.width(imageSize.dp),
            imageUrl = finalUrl,
            roundTopCorners = false,
            placeholder = painterResource(R.drawable.ic_track_placeholder),
            error = painterResource(R.drawable.ic_track_placeholder),
            contentScale = ContentScale.FillBounds
        )

        Spacer(Modifier.width(6.dp))

        // A missing title shows as an empty string, cut to one line with an ellipsis.
        Text(
            text = title ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTypography.current.h3.copy(
                color = LocalColorPalette.current.textColor,
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp
            )
        )
    }
}

/**
 * Merges the caller's modifier with modifiers taken from the structure, then stretches to full
 * width over the theme background.
 */
@Composable
fun HeroContent(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extraData: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null
) {

    val themeColors = LocalColorPalette.current

    val finalModifier = UiHelpers
        .applyModifierList(modifier, getModifier( structure))
        .fillMaxWidth()
        .background(themeColors.backgroundColor)

    // The image, gradient and row emitted by MusicHeroBanner stack and overlap in this Box, each
    // placed at its bottom-start corner.
    Box(
        modifier = finalModifier,
        contentAlignment = Alignment.BottomStart
    ) {
        MusicHeroBanner( structure, modifier )
    }
}

/**
 * Draws a top-to-bottom gradient from the palette's startColor to endColor; below heightDp the end
 * color holds, because the default tile mode clamps.
 */
@Composable
fun HeroGradientOverlay(heightDp: Float) {

    val themeColors = LocalColorPalette.current

    Box(
        modifier = Modifier
            .background(
                Brush.verticalGradient(
                    listOf(
                        themeColors.startColor,
                        themeColors.endColor
                    ),
                    endY = with(LocalDensity.current) { heightDp.dp.toPx() }
                )
            )
            .fillMaxSize()
            .height(heightDp.dp)
    )
}
