/*
 * Holds one version-update record decoded from JSON, with its identity, version, OS range, link
 * and the auto, force and activated flags.
 */
package app.versionupdate.remote

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Opt-in is required because JsonNames is experimental; identifier and the three flags have no
 * defaults, so decoding fails without them.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.evtetra.data.versionUpdate.remote.RemoteVersionUpdate")
data class RemoteVersionUpdate(
    @JsonNames("identifier") val identifier: String,
    @JsonNames("name") val name: String?,
    @JsonNames("versionName") val versionName: String?,
    @JsonNames("") val versionCode: Int?,
    @JsonNames("autoUpdate") val autoUpdate: Boolean,
    @JsonNames("forceUpdate") val forceUpdate: Boolean,
    @JsonNames("activated") val activated: Boolean,
    @JsonNames("urlType") val urlType: String?,
    @JsonNames("minOSVersion") val minOSVersion: Int?,
    @JsonNames("maxOSVersion") val maxOSVersion: Int?,
    @JsonNames("url") val url: String?,
    @JsonNames("_id") val id: String?,
)
