package media

import app.game.StructureUrls
import content.models.ArtworkData

/**
 * The URL of [artwork] for a [width] x [height] pixel box: its templateUrl with the size
 * placeholders filled, else its url ("//" URLs get https); null when it has neither.
 */
fun sizedUrl(artwork: ArtworkData, width: Int, height: Int): String? =
    StructureUrls.buildUrl(artwork.templateUrl ?: artwork.url, width, height, artwork.mimeType?.substringAfter('/') ?: "")
