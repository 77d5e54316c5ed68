package newsletter

import newsletter.model.RemoteNewsLetter

/** Subscribes an e-mail address to the newsletter (NewsLetterSubscriptionService). */
interface NewsLetterRemoteSource {
    suspend fun subscribeToNewsLetter(address: String): RemoteNewsLetter
}
