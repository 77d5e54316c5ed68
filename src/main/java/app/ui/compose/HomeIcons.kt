/*
 * Draws a filled 24 by 24 house glyph as a composable. Each call reads the cached vector, builds
 * the path only while the cache is still empty, stores the result, and passes it to Icon with no
 * content description.
 */
package app.ui.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * Holds one shared 24 by 24 home vector, built on first use and kept in cachedHomeIcon.
 */
object HomeIcons {
    /** The home vector once built. */
    private var cachedHomeIcon: ImageVector? = null

    /**
     * The field is copied into a local first, so the rest of the body works on that one read even
     * if the field is assigned later.
     */
    val homeIcon: @Composable () -> Unit = {
        val store = cachedHomeIcon
        // The vector is built once and then reused from the shared cache.
        val icon = run {
            // The labelled return leaves the run block with the cached vector, so the builder
            // below is skipped.
            store?.let { return@run it }
            val value =
                ImageVector
                    .Builder(
                        name = "Filled.Home",
                        defaultWidth = 24.dp,
                        defaultHeight = 24.dp,
                        viewportWidth = 24f,
                        viewportHeight = 24f,
                    ).apply {
                        // Tracing the nodes: start (10,20), up 6 to (10,14), right 4 to (14,14),
                        // down 6 to (14,20), right 5 to (19,20), up 8 to (19,12), right 3 to
                        // (22,12), line to the peak (12,3), line to (2,12), right 3 to (5,12),
                        // down 8 to (5,20), then close back to (10,20). The stretch between x 10
                        // and 14 leaves an unfilled notch at the bottom edge.
                        addPath(
                            pathData =
                                listOf(
                                    PathNode.MoveTo(10F, 20F),
                                    PathNode.RelativeVerticalTo(-6F),
                                    PathNode.RelativeHorizontalTo(4F),
                                    PathNode.RelativeVerticalTo(6F),
                                    PathNode.RelativeHorizontalTo(5F),
                                    PathNode.RelativeVerticalTo(-8F),
                                    PathNode.RelativeHorizontalTo(3F),
                                    PathNode.LineTo(12F, 3F),
                                    PathNode.LineTo(2F, 12F),
                                    PathNode.RelativeHorizontalTo(3F),
                                    PathNode.RelativeVerticalTo(8F),
                                    PathNode.Close,
                                ),
                            fill = SolidColor(Color.Black),
                        )
                    }.build()
                    .also {
                        // Assigned before the value is returned, so every later call takes the
                        // early exit above.
                        cachedHomeIcon = it
                    }
            value
        }
        Icon(imageVector = icon, contentDescription = null)
    }
}
