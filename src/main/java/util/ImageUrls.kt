package util

import app.game.StructureUrls

/** [url] sized to [width] x [height] pixels in [format] (see StructureUrls.buildUrl). */
fun resizeImageUrl(url: String, width: Int, height: Int, format: String): String =
    StructureUrls.buildUrl(url, width, height, format) ?: url
