/*
 * Serializable update payload: every field is nullable but has no default, so callers must pass
 * each one, even null.
 */
package app.userdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import settings.DeviceSettings

@Serializable
@SerialName("com.evtetra.data.userdata.remote.model.UpdateUserDataRequest")
data class UpdateUserDataRequest(
    val userId: String?,
    val name: String?,
    val email: String?,
    val settings: DeviceSettings?,
)
