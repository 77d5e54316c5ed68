package article

import catalog.mapping.articleToJson
import catalog.model.ArticleModel

// The receiver forms under which the music player reads and writes an article's JSON (see
// catalog.mapping.ArticleJson).

/** The article this JSON text describes. */
fun String.articleFromJson(): ArticleModel = catalog.mapping.articleFromJson(this)

/** This article as JSON text. */
fun ArticleModel.articleToJsonString(): String = articleToJson(this)
