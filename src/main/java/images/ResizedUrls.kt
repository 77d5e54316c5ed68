package images

import app.game.StructureUrls

/** This image URL sized to [width] x [height] pixels in [format] (see StructureUrls.buildUrl). */
fun String.resizedUrl(width: Int, height: Int, format: String): String =
    StructureUrls.buildUrl(this, width, height, format) ?: this
