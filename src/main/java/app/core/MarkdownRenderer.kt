package app.core

import app.download.UrlType
import app.download.VersionUpdate
import app.mapping.BidirectionalMapper
import app.versionupdate.remote.RemoteVersionUpdate

/**
 * Maps the backend's version update to the app's and back, field by field. An unknown url type
 * maps to null.
 */
class MarkdownRenderer : BidirectionalMapper<RemoteVersionUpdate, VersionUpdate> {

    override fun toDto(domain: VersionUpdate) = RemoteVersionUpdate(
        domain.identifier, domain.name, domain.versionName, domain.versionCode, domain.autoUpdate,
        domain.forceUpdate, domain.activated, domain.urlType?.type, domain.minOSVersion,
        domain.maxOSVersion, domain.url, domain.id
    )

    override fun toDomain(source: RemoteVersionUpdate) = VersionUpdate(
        source.identifier, source.name, source.versionName, source.versionCode, source.autoUpdate,
        source.forceUpdate, source.activated, UrlType.values().firstOrNull { it.type == source.urlType },
        source.minOSVersion, source.maxOSVersion, source.url, source.id
    )
}
