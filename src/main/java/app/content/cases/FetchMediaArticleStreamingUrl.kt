package app.content.cases

import content.DefaultContentRepository
import content.models.MediaArticleStreaming
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DefaultFetchMediaArticleStreamingUrl(
    private val streamingRepository: DefaultContentRepository,
) {
    operator fun invoke(mediaId: String): Flow<MediaArticleStreaming> {

        // Cold flow: the fetch runs again on each collection, and its result is the single
        // emitted value.
        return flow {

            val streamingUrl = streamingRepository.getMediaArticleStreamingURL(
                id = mediaId
            )

            emit(value = streamingUrl)
        }
    }
}
