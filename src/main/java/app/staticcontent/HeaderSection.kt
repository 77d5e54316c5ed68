/*
 * Lays out a centred header column from a UIStructure: an optional title, an optional subtitle and
 * then an optional image, each shown only when its value is present. The sizes come from the
 * screen width in dp and are turned into pixels with the current density. Those pixel figures are
 * then passed to ImageUrls.sized to build the image URL.
 */
package app.staticcontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.ColumnScope
import app.game.StructureUrls
import catalog.model.UIStructure
import app.ui.ImageUrls
import app.ui.render.AppTheme
import app.ui.ThemeColor

object HeaderSection {

    @Composable
    fun showHeader(structure: UIStructure, modifier: Modifier = Modifier, extra: Any? = null, content: ((ColumnScope) -> Unit)? = null) {
        val data = structure.data
        // Screen width minus 32 dp, which matches the 16 dp horizontal padding on each side. A 360
        // dp screen gives 328 dp, and at density 2 px becomes 656.
        val dp = LocalConfiguration.current.screenWidthDp.minus(32)
        val width = dp
        val density = LocalDensity.current
        val px = density.run { width.dp.roundToPx() }
        // Sixty percent of the screen width, also turned into pixels. 360 dp gives 216 dp, or 432
        // px at density 2, and this is the second size given to ImageUrls.sized.
        val i = (LocalConfiguration.current.screenWidthDp * 0.6).toFloat().dp
        val widthImage = density.run { i.roundToPx() }
        val image = StructureUrls.imageUrl(structure)?.let { ImageUrls.sized(it, px, widthImage, format = "png") }
        // runCatching makes a missing or non-string field null, and a null value means its Text is
        // skipped.
        val title = runCatching { data.get("title").asString }.getOrNull()
        val subTitle = runCatching { data.get("subTitle").asString }.getOrNull()
        Column(
            modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            title?.let {
                // The caller's modifier is used on each Text as well as on the column.
                Text(it,
                    modifier = modifier,
                    style = MaterialTheme.typography.h4.copy(
                        color = AppTheme.colors.textPrimary,
                        fontSize = ThemeColor.scaledSp(16),
                        textAlign = TextAlign.Center
                    )
                )
            }
            subTitle?.let {
                Text(it,
                    modifier = modifier,
                    style = MaterialTheme.typography.h6.copy(
                        color = AppTheme.colors.textPrimary,
                        lineHeight = ThemeColor.scaledSp(14),
                        fontSize = ThemeColor.scaledSp(10),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                )

            }
            image?.let {
                // The image is set to the padded inner width (328 dp in the example above) and
                // clipped to 7 dp rounded corners.
                RenderImage(
                    modifier = Modifier.width(width.dp).clip(RoundedCornerShape(7.dp)),
                    imageUrl = it
                )
            }
        }
    }
}
