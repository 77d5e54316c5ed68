package app.remote2

import java.io.Serializable

/**
 * Every call suspends, so callers must run them from a coroutine.
 */
interface RemoteDataSource {

    suspend fun fetchPayload(key: String): Serializable
    suspend fun sendRequest(url: String, payload: String)
    suspend fun postEvent(topic: String, data: String)
}
