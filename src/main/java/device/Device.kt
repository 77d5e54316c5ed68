/*
 * Device record whose three fields may each be null.
 */
package device

data class Device(
    val deviceId: Long?,
    val displayName: String?,
    val installationUuid: String?
)
