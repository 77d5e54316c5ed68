/*
 * Declares suspending remote calls to fetch a serializable payload by id and to send named
 * requests or events.
 */
package app.remote2

import java.io.Serializable

interface RemoteDataSource {

    suspend fun fetchPayload(id: String): Serializable
    suspend fun sendRequest(id: String, name: String)
    suspend fun postEvent(id: String, name: String)
}
