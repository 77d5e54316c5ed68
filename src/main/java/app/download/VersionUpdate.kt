package app.download

/**
 * Information about an available version update.
 */
data class VersionUpdate(
    val identifier: String,
    val name: String?,
    val versionName: String?,
    val versionCode: Int?,
    val autoUpdate: Boolean,
    val forceUpdate: Boolean,
    val activated: Boolean,
    val urlType: UrlType?,
    val minOSVersion: Int?,
    val maxOSVersion: Int?,
    val url: String?,
    val id: String?
)
