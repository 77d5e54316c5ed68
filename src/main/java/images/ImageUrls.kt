package images

import kotlin.math.roundToInt

/**
 * Fills an image URL template from the catalogue: "{width}", "{height}" and "{suffix}" become the
 * requested size and file extension. The height is taken as given, else as width times
 * aspectRatio (height over width), else equal to the width. A protocol-relative URL ("//cdn/…")
 * gets https. A URL without placeholders comes back unchanged; a null one gives "".
 */
fun buildImageUrl(
    templateUrl: String?,
    width: Int,
    height: Int? = null,
    aspectRatio: Double? = null,
    fileExtension: String? = "jpg",
): String {
    if (templateUrl.isNullOrEmpty()) return ""
    val targetHeight = height ?: aspectRatio?.let { (width * it).roundToInt() } ?: width
    val url = templateUrl
        .replace("{width}", width.toString())
        .replace("{height}", targetHeight.toString())
        .replace("{suffix}", fileExtension ?: "jpg")
    return if (url.startsWith("//")) "https:$url" else url
}
