/*
 * Renders a centered card for a catalog structure: a square image sized from the screen width,
 * then an optional subtitle, title and description stacked in a column. RenderStructureCard reads
 * its text and styling from the structure's data and custom properties. Each lookup is wrapped in
 * runCatching, so a missing or mistyped field becomes null and its element is left out. The image
 * URL comes from a theme-specific property when one is set, otherwise from StructureUrls.
 * ImageUrlHelper then adds the pixel width, and RenderImage draws the result.
 */
package app.staticcontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.game.StructureUrls
import app.image.ImageUrlHelper
import ui.ColumnScope
import app.ui.components.ImageCard
import app.ui.parseColor
import app.ui.render.CompositionLocals
import app.ui.render.getCustomProperties as itemProperties
import app.ui.sdp
import catalog.model.UIStructure

/**
 * Wraps ImageCard in a Box so the caller's modifier (size, clip, aspect ratio) shapes the
 * container; scaling defaults to Fit.
 */
@Composable
fun RenderImage(modifier: Modifier = Modifier, imageUrl: String, contentScale: ContentScale = ContentScale.Fit) {
    Box(modifier = modifier) {
        ImageCard(
            imageUrl = imageUrl,
            contentScale = contentScale
        )
    }
}
@Composable
fun RenderStructureCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    content: ((ColumnScope) -> Unit)? = null
) {
    val density = LocalDensity.current
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // The card image is a tenth of the screen width.
    val imageSize = (screenWidth * 0.1).toFloat().dp
    // Whole pixels are needed for the URL width. For example, 411 dp × 0.1 = 41.1 dp, which at
    // density 2.625 rounds to 108 px.
    val imageSizePx = with(density) { imageSize.roundToPx() }
    // The palette stores dark mode as a string, so only the exact value "true" selects the dark
    // image key.
    val isDarkTheme = CompositionLocals.LocalColorPalette.current.darkMode == "true"
    // An exception from itemProperties or asString yields null here, so the default StructureUrls
    // image is used instead.
    val explicitImageUrl = runCatching {
        val properties = structure.itemProperties()
        if (isDarkTheme) {
            properties?.get("mobile-image-dark")?.asString
        } else {
            properties?.get("mobile-image")?.asString
        }
    }.getOrNull()
    val baseUrl = explicitImageUrl ?: StructureUrls.imageUrl(structure)
    val cardImageUrl = ImageUrlHelper.buildUrl(
        baseUrl = baseUrl,
        width = imageSizePx,
        format = "png"
    )
    // Title and subtitle come from structure.data, while the remaining fields come from the custom
    // properties.
    val cardTitle = runCatching { structure.data.get("title").asString }.getOrNull()
    val cardSubTitle = runCatching { structure.data.get("subTitle").asString }.getOrNull()
    // If "description" is absent or unreadable, the "desc" key is tried next.
    val cardDescription = runCatching { structure.itemProperties()?.get("description")?.asString }.getOrNull()
        ?: runCatching { structure.itemProperties()?.get("desc")?.asString }.getOrNull()
    // This opacity affects only the description's colour alpha, and defaults to 1f below.
    val fontOpacity = runCatching { structure.itemProperties()?.get("description-fontOpacity")?.asFloat }.getOrNull()
    val textColor = runCatching { structure.itemProperties()?.get("textColor")?.asString }.getOrNull()
    val spacing = 8.dp
    // The column adds 36 dp of side padding, centers its children and puts 8 dp between them.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 36.dp, vertical = spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (cardImageUrl != null) RenderImage(
            modifier = Modifier.size(imageSize).clip(RoundedCornerShape(7.dp)).aspectRatio(1f),
            imageUrl = cardImageUrl
        )
        // The subtitle is limited to one ellipsized line. Its colour is the parsed textColor, or
        // the palette's textPrimary when none is set.
        if (cardSubTitle != null) Text(
            cardSubTitle,
            modifier = Modifier.padding(top = 16.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CompositionLocals.LocalTypography.current.h6.copy(
                color = textColor?.let { parseColor(it) } ?: CompositionLocals.LocalColorPalette.current.textPrimary,
                fontSize = 10.sdp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        )
        if (cardTitle != null) Text(
            cardTitle,
            modifier = Modifier,
            style = CompositionLocals.LocalTypography.current.h4.copy(
                color = textColor?.let { parseColor(it) } ?: CompositionLocals.LocalColorPalette.current.textPrimary,
                fontSize = 16.sdp,
                textAlign = TextAlign.Center
            )
        )
        // The description's top padding adds to the column spacing, giving a 16 dp gap above it.
        if (cardDescription != null) Text(
            cardDescription,
            modifier = Modifier.padding(top = spacing),
            style = CompositionLocals.LocalTypography.current.h4.copy(
                color = (textColor?.let { parseColor(it) } ?: CompositionLocals.LocalColorPalette.current.textPrimary)
                    .copy(alpha = fontOpacity ?: 1f),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 14.sdp
            )
        )
    }
}
