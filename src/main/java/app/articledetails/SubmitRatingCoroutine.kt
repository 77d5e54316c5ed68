/*
 * Submits the user's score for the current article, but only when the session manager returns a
 * device id. It reuses or builds the shared rating repository, wraps it in a use case and collects
 * the boolean flow that comes back. A true result keeps any existing average and count, sets the
 * user's score, pushes the updated state and sends a RatingSubmitted effect. A false result or an
 * error changes nothing; errors are only printed.
 */
package app.articledetails

import app.di2.AppGraph
import datasource.ArticleRatingDataSource
import app.di.AppDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import content.models.UserRating
import networkconfig.ProjectNetworkConfig
import remote.ArticleRatingRequest
import repository.ArticleRatingRepository
import app.content.cases.ArticleRatingUseCase

class SubmitRatingCoroutine(
    private val store: ArticleDetailsStore,
    private val state: ArticleDetailsState,
    private val request: ArticleEvent.SubmitUserRating,
    private val onState: (ArticleDetailsState) -> Unit,
    private val onEffect: (ArticleAction) -> Unit
) {

    suspend fun submit(scope: CoroutineScope, projectInfo: AppDependencies) {
        val id = store.sessionManager.fetchDeviceId()
        // Without a device id the call returns without any request, state change or effect.
        if (id !== null) {
            val application = projectInfo.getApplication()
            val projectDetails = projectInfo.getApiService()
            // The rating repository is created once and cached in the app graph.
            var repository = AppGraph.articleRatingRepository
            // The configuration, data source and repository chain is built only when nothing is
            // cached yet, and later submissions go straight to the use case.
            if (repository == null) {
                val networkConfig = ProjectNetworkConfig(application, projectDetails)
                val dataSource = ArticleRatingDataSource(networkConfig, projectDetails)
                repository = ArticleRatingRepository(dataSource)
                AppGraph.articleRatingRepository = repository
            }
            val case = ArticleRatingUseCase(repository)
            val article = state.article
            val call = case(
                ArticleRatingRequest(
                    articleId = article.id,
                    deviceId = id.toLong(),
                    rating = request.score,
                    name = article.contentType.name
                )
            )

            // A failure is printed and nothing else, so no effect tells the UI that the submission
            // failed.
            call
                .catch { e -> println("putArticleRatingCase error ${e} ") }
                .collect {
                    if (it) {
                        // An existing rating keeps its average and count: average 4.2, count 10
                        // and a score of 5 give UserRating(4.2, 10, 5). Without one, only
                        // userScore is given.
                        val rating = state.article.rating?.let {
                            UserRating(it.average, it.count, request.score)
                        } ?: UserRating(userScore = request.score)
                        val updatedArticle = state.article.copy(rating = rating)
                        // The update is applied to the state captured at construction, not to any
                        // state emitted since then.
                        val updatedState = state.copy(article = updatedArticle)
                        onState(
                          updatedState
                        )
                        onEffect(ArticleAction.RatingSubmitted(request.score))
                    }
                }
        }
    }
}
