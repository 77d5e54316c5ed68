package app.imageload

import app.game.StructureUrls

/** This image URL sized to [width] x [height] pixels in [format] (see StructureUrls.buildUrl). */
fun String.asArtworkBitmap(width: Int, height: Int, format: String): String? =
    StructureUrls.buildUrl(this, width, height, format)
