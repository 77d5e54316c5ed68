/*
 * Draws a full-width banner from a UIStructure. The title and subTitle come from the structure's
 * JSON data. The height, text colours, logo and gradient come from its item and custom properties,
 * and each has a fallback. The banner is a fixed-height box. An optional image fills that box,
 * with a vertical gradient over it, and a centred column holds the logo, title and subtitle. Every
 * value is read again on each composition, and nothing is kept between calls.
 */
package app.staticcontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.ColumnScope
import app.game.StructureUrls
import app.ui.render.getCustomProperties
import catalog.model.UIStructure
import app.ui.ImageUrls
import app.ui.render.getItemProperties as ItemProperties
import app.ui.ThemeColor
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import es.vodafone.games.R

object BannerSection {

    @Composable
    fun showBanner(structure: UIStructure, modifier: Modifier = Modifier, extra: Any? = null, content: ((ColumnScope) -> Unit)? = null) {
        // Screen width in dp. It is the first size given for the image request, and at 44% it sets
        // the logo width: a 360 dp screen gives 158.4 dp.
        val drawable = LocalConfiguration.current.screenWidthDp
        val dp = structure.data.asJsonObject.get("title")
        val title = dp.asString
        val width = drawable * 0.44
        val subtitle = structure.data.asJsonObject.get("subTitle").asString
        // Banner height in dp, or 288 when the property is absent. The same number sizes the outer
        // box and is passed to ImageUrls.sized for the image request.
        val mobileHeight = ItemProperties(structure)?.get("banner-mobile-height")?.asInt ?: 288
        val transparent = LocalContext.current.getString(R.string.transparent)
        // Comma-separated colour strings for the overlay. Without the property, two copies of the
        // transparent resource string are used.
        val entriesKey = structure.getCustomProperties()?.get("verticalGradient")?.asString?.split(",") ?: listOf(transparent, transparent)
        // runCatching turns any failure while reading the logo property into null, and a null logo
        // means no logo image is drawn.
        val logo = runCatching { ItemProperties(structure)?.asJsonObject?.get("logo")?.asString }.getOrNull()
        val image = StructureUrls.imageUrl(structure)?.let {
            ImageUrls.sized(it, drawable, mobileHeight, format = "png")
        }
        val logoImage = logo?.let { ImageUrls.sized(it, 0, 0, format = "png") }
        // Both text colours fall back to the hex string #FFFFFFFF when their properties are
        // missing.
        val color01 = ItemProperties(structure)?.get("title-fontcolorHex")?.asString ?: "#FFFFFFFF"
        val color02 = ItemProperties(structure)?.get("subtitle-fontcolorHex")?.asString ?: "#FFFFFFFF"
        Box(
            modifier = Modifier.fillMaxWidth(1f).height(mobileHeight.dp),
            contentAlignment = Alignment.Center
        ) {
            // When no image URL resolves, the image and its gradient are both skipped, so the
            // overlay never appears on its own.
            image?.let { url ->
                Box(modifier = Modifier.fillMaxSize()) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(url)
                            .size(Size.ORIGINAL)
                            .scale(Scale.FIT)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.FillHeight
                    )
                    // A single colour is doubled because Brush.verticalGradient needs at least two
                    // colours. One entry therefore becomes two of the same colour, which gives a
                    // flat tint instead of a fade.
                    val list = entriesKey.map { ThemeColor.parse(it) }.let { if (it.size == 1) it + it else it }
                    // Gradient overlay drawn on top of the banner image
                    Box(modifier = StructureUrls.Background(Modifier, Brush.verticalGradient(list)).fillMaxSize()) {}
                }
            }

            // This column comes after the image box inside the same Box, so the logo and text are
            // drawn over the image and gradient.
            Column(
                modifier = Modifier.wrapContentHeight().padding(horizontal = 36.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The logo is optional. Its width comes from the 44% figure, and it fades in over
                // 600 ms.
                logoImage?.let { url ->
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(url)
                            .crossfade(600)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.width(width.toFloat().dp).padding(end = 6.dp),
                        contentScale = ContentScale.Fit
                    )
                }

                Text(
                    title,
                    style = MaterialTheme.typography.h5.copy(
                        color = ThemeColor.parse(color01),
                        fontSize = ThemeColor.scaledSp(14),
                        textAlign = TextAlign.Center
                    )
                )
                Text(
                    subtitle,
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.h4.copy(
                        color = ThemeColor.parse(color02),
                        fontSize = ThemeColor.scaledSp(12),
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }

}
