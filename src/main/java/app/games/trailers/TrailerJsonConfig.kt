package app.games.trailers

/**
 * Only flag c is set; every other builder option keeps its default.
 */
val trailerJsonConfig: bu.d_2.() -> Unit = { c = true }
