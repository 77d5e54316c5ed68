/*
 * Draws a game tile of a fixed size in dp, with a remotely loaded image that can have rounded
 * corners, and reads an image URL out of a catalog item's JSON. The image always fills the tile.
 * Above it, the tile draws either a favorite toggle icon or a radial gradient, never both. Which
 * one it draws depends on showFavorite first, then on onFavoriteClick or showGradient.
 */
package app.games.herobanner

import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import app.ui.components.ClickableIcon
import es.vodafone.games.R
import images.buildImageUrl
import catalog.model.UIStructure
import app.ui.render.CompositionLocals.LocalColorPalette

@Composable
fun GameCard(

    imageUrl: String,

    width: Int,

    height: Int,

    showFavorite: Boolean,

    isFavorite: Boolean = false,

    useCornerRadius: Boolean = true,

    showGradient: Boolean = true,

    onFavoriteClick: (() -> Unit)? = null,

    fileExtension: String? = "jpg" // Default to jpg

) {

    // The given width and height and the extension (jpg unless the caller passes something else,
    // or null) go into the URL builder. Its result becomes the data source for the Coil request
    // below.
    val imageRequest = buildImageUrl(imageUrl, width, height, fileExtension = fileExtension)

    val style = TypedValue()

    val context = LocalContext.current

    // The dimen is resolved into the TypedValue with references followed. If resources is null,
    // the call is skipped and the TypedValue keeps its default data.
    context.resources?.getValue(
        R.dimen.cards_corner_radius,

        style,

        true

    )

    // When useCornerRadius is false, a radius of 0f draws square corners while the same
    // transformation stays in place.
    val cornerRadius = if (useCornerRadius) style.float else 0f

    Box(

        Modifier

            .width(width.dp)

            .height(height.dp)

    ) {

        // The image is decoded at size 600, whatever the tile size, and the placeholder shows
        // until it loads. All four corners get the same radius, and FillBounds stretches the image
        // to the tile's exact width and height.
        AsyncImage(

            model =

                ImageRequest.Builder(context)

                    .data(imageRequest)

                    .placeholder(R.drawable.ic_games_placeholder)

                    .size(600)

                    .transformations(

                        RoundedCornersTransformation(

                            cornerRadius,

                            cornerRadius,

                            cornerRadius,

                            cornerRadius

                        )

                    )

                    .build(),

            contentDescription = null,

            modifier = Modifier.fillMaxSize(),

            contentScale = ContentScale.FillBounds,

        )

        // When showFavorite is true, the gradient branch is skipped even if showGradient is true.
        if (showFavorite) {

            // With showFavorite true but no callback, nothing is drawn over the image.
            if (onFavoriteClick != null) {

                val favoriteVector = if (isFavorite) {

                    ImageVector.vectorResource(R.drawable.ic_favorite_filled)

                } else {

                    ImageVector.vectorResource(R.drawable.ic_favorite_outlined)

                }

                // The tint follows the same isFavorite choice as the vector: accent with the
                // filled heart, content with the outline.
                val favoriteIcon = if (isFavorite) {

                    LocalColorPalette.current.accent

                } else {

                    LocalColorPalette.current.content

                }

                ClickableIcon(

                    modifier = Modifier.fillMaxSize(),

                    iconModifier = Modifier.size(24.dp),

                    painter = rememberVectorPainter(favoriteVector),

                    contentDescription = "Favorite button",

                    tint = favoriteIcon,

                    onClick = onFavoriteClick,

                )

            }

        } else {

            if (showGradient) {

                // Offset.Unspecified centres the gradient in the box. The radius is a pixel value
                // twice the width number, for example width 100 gives radius 200 px. It is not
                // converted from dp.
                Box(

                    Modifier

                        .fillMaxSize()

                        .background(

                            Brush.radialGradient(

                                listOf(

                                    LocalColorPalette.current.gradientStart,

                                    LocalColorPalette.current.gradientEnd

                                ),

                                center = Offset.Unspecified,

                                radius = width * 2f

                            )

                        )

                )

            }

        }

    }

}

/**

 * Get image URL from UIStructure

 */

fun UIStructure.getImageUrl(): String? {

    // Expects data to hold an itemData object. Null is returned only when that object has no
    // imageUrl entry.
    return data.get("itemData").asJsonObject.get("imageUrl")?.asString

}
