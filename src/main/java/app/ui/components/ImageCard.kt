/*
 * Displays an image loaded through Coil's AsyncImage, with optional rounding of the decoded
 * bitmap's corners. Each of the two flags appends one corner transformation to a list. That list
 * goes into an ImageRequest built from imageUrl, which also sets a 500 ms crossfade, memory
 * caching and the RGB_565 bitmap config. When a model is passed, it replaces that request
 * entirely, so the url and the rounding flags have no effect. All other parameters pass straight
 * through to AsyncImage.
 */
package app.ui.components

import android.graphics.Bitmap
import android.util.TypedValue
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import coil.transform.RoundedCornersTransformation
import es.vodafone.games.R

/**
 * Because fallback defaults to whatever error was given, a null url shows the error painter unless
 * a separate fallback is passed.
 */
@Composable
fun ImageCard(
    modifier: Modifier = Modifier.fillMaxSize(),
    imageUrl: String? = null,
    roundTopCorners: Boolean = false,
    roundBottomCorners: Boolean = false,
    model: Any? = null,
    contentDescription: String? = null,
    placeholder: Painter? = painterResource(R.drawable.ic_games_placeholder),
    error: Painter? = null,
    fallback: Painter? = error,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1F,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = FilterQuality.Low,
) {
    // Holds zero, one or two transformations. With both flags set, the top-only rounding is
    // applied first, then the all-corner one.
    val roundedCorners = mutableListOf<RoundedCornersTransformation>()
    if (roundTopCorners) {
        // Radius comes from the cards corner radius resource
        val cornerTypedValue = TypedValue()
        val context = LocalContext.current
        context?.resources?.getValue(
            R.dimen.cards_corner_radius,
            cornerTypedValue,
            true
        )
        val cornerRadius = cornerTypedValue.getFloat()
        // Coil's argument order is top-left, top-right, bottom-left, bottom-right, so only the two
        // top corners are rounded here.
        roundedCorners.add(
            RoundedCornersTransformation(
                cornerRadius,
                cornerRadius,
                0f,
                0f,
            )
        )
    }
    if (roundBottomCorners) {
        // Unlike the top case, this radius is the fixed value of 30 pixels, not a
        // resource.
        val cornerRadius =
            with(LocalDensity.current) { 30.toDp().toPx() }
        // This entry repeats one radius in all four positions.
        roundedCorners.add(
            RoundedCornersTransformation(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
            )
        )
    }
    AsyncImage(
        // A given model is used as is; otherwise a request is built for the url
        model ?: ImageRequest.Builder(LocalContext.current).apply {
            data(imageUrl)
            crossfade(500)
            // toList hands the request a read-only copy, so it does not keep a reference to the
            // mutable list.
            transformations(roundedCorners.toList())
            memoryCachePolicy(CachePolicy.ENABLED)
            // RGB_565 stores each pixel in two bytes with no alpha channel.
            bitmapConfig(Bitmap.Config.RGB_565)
            precision(Precision.AUTOMATIC)
        }.build(),
        contentDescription,
        modifier,
        placeholder,
        error,
        fallback,
        onLoading,
        onSuccess,
        onError,
        alignment,
        contentScale,
        alpha,
        colorFilter,
        filterQuality,
    )
}
