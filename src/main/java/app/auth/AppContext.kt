package app.auth

import app.auth.impl.DefaultAuthRepository
import app.favorites.data.DefaultFavoritesRepository
import app.lookup.Resolver
import config.ConfigFeatures
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import wallet.repository.DefaultUserWalletRepository

/**
 * What AppGraph.createAppContext builds when a request fails because this device is no longer
 * registered (MissingDeviceException): the app goes back to a guest, as the session does.
 */
class AppContext(
    private val pipeline: DefaultAuthRepository,
    private val intercept: DeviceControlRepository,
    private val prefs: Resolver,
    private val syncManager: DefaultFavoritesRepository,
    private val artworkRepository: DefaultUserWalletRepository,
) {
    /**
     * Drops the user's tokens and favourites, takes a new client token, reloads the stored wallet
     * and, with premium access, looks the device up again (which stores its installation UUID).
     * Emits once when done.
     */
    fun load(features: ConfigFeatures): Flow<Unit> = flow {
        pipeline.clearTokens()
        syncManager.clearFavorites()
        pipeline.getAccessToken()
        artworkRepository.loadConfig()
        if (features.premiumAccess) intercept.getDevice()
        emit(Unit)
    }

    /** [load] when only premium access is known: true also looks the device up again. */
    fun render(premiumAccess: Boolean): Flow<Unit> =
        load(ConfigFeatures(enabled = true, premiumAccess = premiumAccess))
}
