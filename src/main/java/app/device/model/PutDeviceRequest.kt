/*
 * Serializable request body naming a device; the secondary constructor defaults the distribution
 * channel to "APP".
 */
package app.device.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.deviceControl.deviceLimitationModels.PutDeviceRequest")
data class PutDeviceRequest(
    val deviceId: Long,
    val distributionChannel: String
) {

    constructor(deviceId: Long) : this(deviceId, "APP")
}
