/*
 * Fetches the current user's score for the article and writes it into the article's user rating.
 * The source is built from the application and the API service and queried by article id. Errors
 * are only printed, and each response goes through RatingStateUpdater, which changes state only
 * when the score is positive.
 */
package app.articledetails

import content.models.UserRating
import app.di.AppDependencies
import app.di.getApplication
import app.structure.getApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.di2.AppGraph
import remote.models.FetchArticleRatingResponse

class UserRatingCollector(
    private val articleContext: ArticleDetailsState,
    private val onUpdate: (ArticleDetailsState) -> Unit
) {

    suspend operator fun invoke(
        scope: CoroutineScope,
        appDependencies: AppDependencies
    ) {
        val application = appDependencies.getApplication()
        val settings = appDependencies.getApiService()
        val articleId = articleContext.articleDetails.id

        AppGraph
            .forwardingSource(persistence = application, projectDetails = settings)
            .checkVersion(articleId = articleId)
            .catch { RatingErrorHandler()(it) }
            .collect(
                RatingStateUpdater(
                    articleContext,
                    onUpdate
                )
            )
    }

    private class RatingErrorHandler {
        suspend operator fun invoke(error: Throwable) {
            // The error is swallowed after printing, so collection ends with no state change and
            // no effect.
            println("fetchArticleRatingCase error $error ")
        }
    }

    private class RatingStateUpdater(
        private val articleContext: ArticleDetailsState,
        private val onUpdate: (ArticleDetailsState) -> Unit
    ) : FlowCollector<FetchArticleRatingResponse> {
        override suspend fun emit(value: FetchArticleRatingResponse) {
            // A score of 0 or below leaves the state untouched, so no update is sent.
            if (value.score > 0) {
                // Without an existing rating only the user's own score is set
                val updatedRating = articleContext.articleDetails.userRating?.let {
                    // Keeps the existing average and count and replaces only the given score; for
                    // example, an average of 4.2 over 10 ratings with a new score of 5 becomes
                    // UserRating(4.2, 10, 5).
                    UserRating(it.ratingAverage, it.ratingCount, value.score)
                } ?: UserRating(givenScore = value.score)
                val updatedArticle = articleContext
                    .articleDetails
                    .copy(userRating = updatedRating)
                onUpdate(articleContext.copy(articleDetails = updatedArticle))
            }
        }
    }
}
