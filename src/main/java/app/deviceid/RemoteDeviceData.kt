package app.deviceid

import kotlinx.serialization.Serializable

/** The backend's answer to GET /device. */
@Serializable
data class RemoteDeviceData(val deviceId: Long? = null)
