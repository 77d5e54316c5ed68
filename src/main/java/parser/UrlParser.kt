package parser

import app.domain.ArticleDto
import app.structure.parse
import catalog.model.UIStructure

/** Turns loaded structure models into the UIStructure the renderers read. */
object UrlParser {
    /** The structure of [article] (see app.structure.parse). */
    fun parse(article: ArticleDto): UIStructure = article.parse()
}
