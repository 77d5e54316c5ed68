package app.deviceid

/** Asks the backend which device id it gives this device (DeviceIdService). */
interface DeviceIdDataSource {
    suspend fun fetchDeviceData(token: String): RemoteDeviceData
}
