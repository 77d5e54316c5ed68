/*
 * Serializable user profile in which every field defaults to null, so decoding tolerates missing
 * keys and an empty instance can be built.
 */
package app.userdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import settings.DeviceSettings

@Serializable
@SerialName("com.evtetra.data.userdata.remote.model.UserDataProfile")
data class UserDataProfile(
    val userId: String? = null,
    val phone: String? = null,
    val name: String? = null,
    val email: String? = null,
    val memberSince: String? = null,
    val settings: DeviceSettings? = null,
)
