package app.articledetails

import app.di.AppDependencies
import app.di2.AppGraph
import app.game.runOnDispatcher
import app.normero.NormeRoStore
import app.normero.PrepareArticleCoroutine
import content.models.ContentType
import content.models.PaymentOptions
import kotlinx.coroutines.Dispatchers
import remote.models.PutArticleRatingRequest

/**
 * Starts [articleId] through the paywall (PrepareArticleCoroutine): sign-in check, then the cached
 * [articlePaymentOption] or freshly fetched purchase options. [deliveryUrl] is the article's title.
 */
suspend fun NormeRoStore.loadArticle(
    contentType: ContentType,
    articlePaymentOption: PaymentOptions?,
    articleId: String,
    deliveryUrl: String,
) = runOnDispatcher(
    Dispatchers.Default,
    PrepareArticleCoroutine(contentType, articlePaymentOption, this, articleId, deliveryUrl)
)

/** Sends the user's [rating] of [contentId] (PUT /rating); the rating when it was stored, else null. */
suspend fun NormeRoStore.submitUserRating(contentId: String, rating: Int): Int? =
    runOnDispatcher(Dispatchers.IO) { deps: AppDependencies ->
        try {
            AppGraph.forwardingSource(deps.application, deps.projectDetails)
                .checkVersion(PutArticleRatingRequest(contentId.toLong(), rating))
            rating
        } catch (e: Exception) {
            AppGraph.eventBus.emitError(e, repository) {}
            null
        }
    }
