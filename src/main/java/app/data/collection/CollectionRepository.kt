package app.data.collection

import app.content.cases.ArticleRepository
import app.content.cases.GetArticleContinuation
import content.models.CollectionArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The content repository, as the download helpers read a collection (album, audiobook) from it. */
typealias CollectionRepository = ArticleRepository

/** Emits the collection [articleId] with its entries, once. */
fun ArticleRepository.getCollection(articleId: String): Flow<CollectionArticle> =
    flow(GetArticleContinuation(this, articleId))
