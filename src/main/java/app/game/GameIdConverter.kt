package app.game

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads article ids, which arrive as JSON numbers or strings.
 */
object GameIdConverter {
    fun text(id: JsonElement): String = id.jsonPrimitive.content

    fun parse(text: String): Long? = text.toLongOrNull()
}
