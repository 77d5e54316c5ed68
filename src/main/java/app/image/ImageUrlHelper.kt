package app.image

import app.game.StructureUrls

/** Sized image URLs for square slots (see StructureUrls.buildUrl). */
object ImageUrlHelper {
    /** [baseUrl] resized to [width] x [width] pixels in [format]; null for a null url. */
    fun buildUrl(baseUrl: String?, width: Int, format: String): String? =
        StructureUrls.buildUrl(baseUrl, width, width, format)
}

/** [url] sized to [width] x [height] pixels as [imageType] (see StructureUrls.buildUrl); null for a null url. */
fun getResizedUrl(url: String?, width: Int, height: Int, imageType: String): String? =
    StructureUrls.buildUrl(url, width, height, imageType)
