package app.store

import app.content.api.ContentDeliverySource
import kotlinx.coroutines.flow.FlowCollector
import newsletter.NewsLetterEmailId

/** Subscribes e-mail addresses to the newsletter. */
class NewsLetterSource(private val repository: ContentDeliverySource) {
    suspend fun subscribe(email: String): NewsLetterEmailId = repository.subscribeToNewsLetter(email)
}

/** Emits the subscription's e-mail id once [email] is subscribed. */
class SubscribeRequest(private val source: NewsLetterSource, private val email: String) : ColdRequest<NewsLetterEmailId> {
    override suspend fun invoke(collector: FlowCollector<NewsLetterEmailId>) = collector.emit(source.subscribe(email))
}
