/*
 * Subscribes an email address through the remote newsletter service and maps the returned object
 * with the mapper, casting the result to NewsLetterEmailId.
 */
package app.newsletter

import app.auth3.DtoMapper
import app.content.api.ContentDeliverySource
import errorutil.errorMessage
import app.network.NewsLetterSubscriptionService
import errors.DeliveryException
import newsletter.NewsLetterEmailId

public class DefaultNewsLetterSubscriptionRepository(
    private val remoteDataSource: NewsLetterSubscriptionService,
    private val mapper: DtoMapper
) : ContentDeliverySource {
    override suspend fun subscribeToNewsLetter(emailId: String): NewsLetterEmailId {
        return try {
            mapper.toDomain(remoteDataSource.subscribeToNewsLetter(emailId)) as NewsLetterEmailId
        } catch (e: Throwable) {
            println(e)
            // Every failure, including a failed cast, is rethrown as DeliveryException with the
            // original as cause.
            throw DeliveryException(errorMessage(e), e)
        }
    }
}
