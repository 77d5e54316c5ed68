package app.game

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
}
