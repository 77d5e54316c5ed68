package app.content.cases

import content.DefaultContentRepository
import content.models.MediaArticleStreaming

/** The streaming address of a media article. */
class StreamingUseCase(private val repository: DefaultContentRepository) {
    suspend operator fun invoke(mediaId: String): MediaArticleStreaming = repository.getMediaArticleStreamingURL(id = mediaId)
}
