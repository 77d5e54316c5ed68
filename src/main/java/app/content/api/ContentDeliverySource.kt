/*
 * Declares one suspending call that subscribes the given id to a newsletter and returns a
 * NewsLetterEmailId.
 */
package app.content.api

import newsletter.NewsLetterEmailId

interface ContentDeliverySource {
    suspend fun subscribeToNewsLetter(id: String): NewsLetterEmailId
}
