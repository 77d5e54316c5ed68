package favorites

import app.account.checkDevice
import device.domain.DeviceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Adds and removes the user's favourites through the sync manager. When [authInterceptor] is given
 * (premium access), each request first checks that this device is registered: a missing device
 * throws MissingDeviceException, other device errors are ignored.
 */
class FavoritesRepository(
    private val syncService: app.favorites.data.FavoritesRepository,
    private val authInterceptor: DeviceRepository?
) {
    suspend fun addToFavorites(articleId: String, contentType: String) {
        checkDevice(authInterceptor)
        syncService.addToFavorites(articleId, contentType)
    }

    /** Emits once the favourite is removed. */
    fun removeFromFavorites(articleId: String, contentType: String): Flow<Unit> = flow {
        checkDevice(authInterceptor)
        emit(syncService.removeFromFavorites(articleId, contentType))
    }
}
