/*
 * Immutable pair of an optional image URL and bitmap, both null by default.
 */
package app.library.image

import androidx.compose.ui.graphics.ImageBitmap

data class ImageState(
    val imageUrl: String? = null,
    val bitmap: ImageBitmap? = null,
)
