package app.ui

import app.game.StructureUrls

/** Sized image URLs (see StructureUrls.buildUrl). */
object ImageUrls {
    /** [url] resized to [width] x [height] pixels in [format]. */
    fun sized(url: String, width: Int, height: Int, format: String): String =
        StructureUrls.buildUrl(url, width, height, format) ?: url
}
