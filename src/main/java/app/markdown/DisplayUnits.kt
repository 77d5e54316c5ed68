package app.markdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import content.models.UserRating

/** [dp] density-independent pixels in pixels on this screen. */
@Composable
fun dpToPx(dp: Int): Float = with(LocalDensity.current) { dp.dp.toPx() }

/** The average rating with one decimal, such as "4.5"; null when there is no average. */
fun UserRating.toFormattedString(): String? = ratingAverage?.let { ByteBufferUtils.formatDecimal(it.toDouble()) }
