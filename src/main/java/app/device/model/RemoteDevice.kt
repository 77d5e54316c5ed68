/*
 * Serializable device record with nullable id, display name and installation UUID, where each
 * @JsonNames alias is the same as the name of the property it annotates.
 */
package app.device.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.evtetra.data.deviceControl.deviceLimitationModels.RemoteDevice")
data class RemoteDevice(
    @JsonNames("deviceId")
    val deviceId: Long?,
    @JsonNames("displayName")
    val displayName: String?,
    @JsonNames("installationUuid")
    val installationUuid: String?
)
