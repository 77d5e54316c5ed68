package config

/**
 * Remote feature flags of the current configuration: whether the features are on, premium access,
 * and whether the device list is shown after sign-in.
 */
data class ConfigFeatures(
    val enabled: Boolean,
    val premiumAccess: Boolean = false,
    val deviceListEnabled: Boolean = false,
)
