package app.ui.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

/**
 * Shapes used by the Compose components of the app.
 */
object Dimens {
    /**
     * Small and medium components get 4dp rounded corners, while large components keep square
     * corners.
     */
    val shapes = Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(4.dp),
        large = RoundedCornerShape(0.dp)
    )
}
