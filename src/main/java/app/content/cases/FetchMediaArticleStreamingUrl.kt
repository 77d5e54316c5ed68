package app.content.cases

import content.DefaultContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DefaultFetchMediaArticleStreamingUrl(
    private val streamingRepository: DefaultContentRepository,
) {
    operator fun invoke(mediaId: String): Flow<Unit> {

        // Cold flow: unsubscribe runs again on each collection, and its result is the single
        // emitted value.
        return flow {

            val streamingUrl = streamingRepository.unsubscribe(
                url = mediaId
            )

            emit(value = streamingUrl)
        }
    }
}
