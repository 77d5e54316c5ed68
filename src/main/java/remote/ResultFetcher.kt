/*
 * Contract for a suspending fetch of a RemoteNewsLetter for a query string.
 */
package remote

import newsletter.model.RemoteNewsLetter

interface ResultFetcher {
    suspend fun fetch(query: String): RemoteNewsLetter
}
