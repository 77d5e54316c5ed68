package app.markdown

import app.domain.ArticleDto
import app.persistence.PersistenceStructure
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Source form of the app side of the decompiled grab-bag MarkdownHelper.java (that file stays out
 * of the build, see README): the instance the app builds with `MarkdownHelper()` (ActionDispatcher
 * holds one). Callers add the members they call.
 */
class MarkdownHelper {

    /**
     * A stored structure and its substructures in domain form (MarkdownHelper.java dtoToDomain):
     * missing data or status becomes an empty map, nested JSON becomes maps and lists.
     */
    fun toDomain(dto: PersistenceStructure): ArticleDto = ArticleDto(
        id = dto.id,
        name = dto.name,
        template = dto.template,
        data = dto.data?.let { plainMap(it) } ?: emptyMap(),
        status = dto.status?.let { plainMap(it) } ?: emptyMap(),
        substructures = dto.substructures.map { toDomain(it) },
    )

    private fun plainMap(json: JsonObject): Map<String, Any?> = json.mapValues { plainValue(it.value) }

    private fun plainValue(json: JsonElement): Any? = when (json) {
        is JsonNull -> null
        is JsonObject -> plainMap(json)
        is JsonArray -> json.map { plainValue(it) }
        is JsonPrimitive -> if (json.isString) json.content
            else json.booleanOrNull ?: json.longOrNull ?: json.doubleOrNull ?: json.content
    }
}
