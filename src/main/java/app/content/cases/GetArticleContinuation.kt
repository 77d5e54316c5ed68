package app.content.cases

import content.models.CollectionArticle
import kotlinx.coroutines.flow.FlowCollector

/** A flow block that emits the collection (album) [articleId] with its entries. */
class GetArticleContinuation(
    private val articleRepository: ArticleRepository,
    private val articleId: String
) : suspend (FlowCollector<CollectionArticle>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CollectionArticle>) =
        collector.emit(articleRepository.dbRepositories.getCollectionDetails(articleId))
}
