package app.config.json

import app.domain.ArticleDto
import app.store.AppState

/** The loaded config structure ("configurations"), null until it is loaded. */
fun AppState.toConfigObject(): ArticleDto? = configStructure
