package app.game

import app.domain.ArticleDto

/**
 * The section of a configuration structure named [key]: this structure or the first nested one,
 * depth first, whose id or "title" is [key]; null if there is none.
 */
fun ArticleDto.findPageId(key: String): ArticleDto? =
    if (id == key || data["title"] == key) this else substructures.firstNotNullOfOrNull { it.findPageId(key) }

/** The structure's values (its data). */
fun ArticleDto.attributes(): Map<String, Any?> = data
