package deviceid

import app.auth.api.TokenApi
import localstore.LocalDeviceStoreImpl
import storage.LocalDeviceStore
import tokenapi.TokenApiImpl

/**
 * Exposes the concrete implementations only through their interfaces; localStore may be null.
 */
class DeviceIdDependencies(
    remoteService: TokenApiImpl,
    localStore: LocalDeviceStoreImpl?
) {
    val remoteService: TokenApi = remoteService
    val localStore: LocalDeviceStore? = localStore
}
