package app.account

import app.domain.ArticleDto
import app.sync.SyncService
import device.DeviceException
import device.MissingDeviceException
import device.domain.DeviceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Loads a structure for the screens (AppGraph.createAccountSync). With an [authInterceptor] (premium
 * access) the device must be registered first: a missing device fails the flow with
 * MissingDeviceException, a failed device lookup is ignored.
 */
class AccountSync(
    private val sync: SyncService,
    private val authInterceptor: DeviceRepository?,
) {
    fun getStructure(url: String, params: Map<String, Any?>?): Flow<ArticleDto> = flow {
        checkDevice(authInterceptor)
        emitAll(sync.getStructure(url, params))
    }

    fun fetch(structureName: String, retrievalOptions: Map<String, Any?>?) = getStructure(structureName, retrievalOptions)

    fun load(structureName: String, retrievalOptions: Map<String, Any?>?) = getStructure(structureName, retrievalOptions)

    fun loadStructure(structureName: String, retrievalOptions: Map<String, Any?>?) = getStructure(structureName, retrievalOptions)

    fun search(url: String, depths: Map<String, Any?>) = getStructure(url, depths)
}

/** The device check of the use cases: a missing device throws, a failed lookup is ignored. */
internal suspend fun checkDevice(authInterceptor: DeviceRepository?) {
    try {
        authInterceptor?.let { it.getDevice() ?: throw MissingDeviceException() }
    } catch (e: DeviceException) {
        // device errors are ignored, the request goes on
    }
}
