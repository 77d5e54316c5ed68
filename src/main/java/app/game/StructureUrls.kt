package app.game

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import catalog.model.UIStructure

/** Image URLs of structures and pages. */
object StructureUrls {
    /**
     * The image at [url] for a box of [width] x [height]: the {width}, {height} and {suffix}
     * placeholders get those values and [format]; a scheme-relative url ("//host/...") gets
     * "https:". Null for a null url.
     */
    fun buildUrl(url: String?, width: Int, height: Int, format: String): String? = url?.let {
        (if (it.startsWith("//")) "https:$it" else it)
            .replace("{width}", "$width")
            .replace("{height}", "$height")
            .replace("{suffix}", format)
    }

    /** The structure's image: its data's "imageUrl"; null when missing or not a string. */
    fun imageUrl(structure: UIStructure): String? =
        runCatching { structure.data.get("imageUrl")?.asString }.getOrNull()

    /** [modifier] painted with [brush] behind its content. */
    fun Background(modifier: Modifier, brush: Brush): Modifier = modifier.background(brush)
}
