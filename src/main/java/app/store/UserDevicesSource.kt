package app.store

import app.auth.DeviceControlRepository
import device.Device
import kotlinx.coroutines.flow.FlowCollector

/** A device of the user, as the device limitation dialog lists it. */
typealias DeviceId = Device

/** The devices registered for the signed-in user. */
class UserDevicesSource(private val authInterceptor: DeviceControlRepository) {
    suspend fun devices(): List<DeviceId> =
        authInterceptor.source.getRegisteredDevices().map { Device(it.deviceId, it.displayName, it.installationUuid) }
}

/** Emits the user's registered devices once. */
class FetchDevicesRequest(private val source: UserDevicesSource) : ColdRequest<List<DeviceId>> {
    override suspend fun invoke(collector: FlowCollector<List<DeviceId>>) = collector.emit(source.devices())
}
