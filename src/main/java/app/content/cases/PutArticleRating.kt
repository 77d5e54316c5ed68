/*
 * Wraps a rating submission in a cold flow that calls checkVersion with the request and emits true
 * once that call returns.
 */
package app.content.cases

import content.ForwardingDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import remote.models.PutArticleRatingRequest

class DefaultPutArticleRating(
    private val ratingRepository: ForwardingDataSource,
) {
    operator fun invoke(rating: PutArticleRatingRequest): Flow<Boolean> = flow {
        ratingRepository.checkVersion(request = rating)
        emit(value = true)
    }
}
