/*
 * Draws a remote image as a banner whose height follows the screen width, lays a gradient over it
 * and renders the structure's first child on top. Box paints its children in order: image, then
 * gradient, then child. The gradient starts at the bottom edge, where startY infinity resolves,
 * and ends at the top. It keeps overlayColor over the lower half and fades to overlayFadeColor at
 * the top.
 */
package app.games.herobanner

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.analytics.withAnalytics
import app.ui.components.RenderStructure
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.getAnalytics
import app.markdown.ServiceUtils
import catalog.model.UIStructure
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest

@Composable
fun ImageView(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onClick: ((AppAction) -> Unit)? = null
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // An integer dp width divided by 2.1 gives a Double, e.g. 360 / 2.1 ≈ 171.4dp. The image and
    // the gradient share this height.
    val imageWidth = (screenWidth / 2.1).toFloat()

    // A missing key gives null through the safe call; a non-string value makes asString throw, and
    // runCatching turns that into an empty string.
    val rawUrl = runCatching { structure.data["imageUrl"]?.asString }.getOrElse { "" }
    val url = ServiceUtils.parseTexts(rawUrl, width = 0, height = 0)

    Box(modifier = modifier.withAnalytics(getAnalytics(structure))) {
        // RGB_565 stores no alpha and uses half the bytes of ARGB_8888. FillBounds stretches the
        // image to the box without keeping its aspect ratio.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(url)
                    .placeholder(es.vodafone.games.R.drawable.ic_games_placeholder)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(imageWidth.dp),
            contentScale = ContentScale.FillBounds,
        )
        // Gradient overlay that fades from the bottom of the image upwards
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(imageWidth.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            LocalColorPalette.current.overlayColor,
                            LocalColorPalette.current.overlayColor,
                            LocalColorPalette.current.overlayFadeColor,
                        ),
                        startY = Float.POSITIVE_INFINITY,
                        endY = 0f,
                    )
                )
        )
        // Throws if the structure has no children; it is drawn last, so it sits above the
        // gradient.
        RenderStructure(structure.children[0], Modifier, extra, onClick)
    }
}
