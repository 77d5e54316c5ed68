package app.games.trailers

/**
 * Only ignoreUnknownKeys is set; every other builder option keeps its default.
 */
val trailerJsonConfig: kotlinx.serialization.json.JsonBuilder.() -> Unit = { ignoreUnknownKeys = true }
