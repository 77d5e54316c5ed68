package catalog.mapping

import app.mapping.BidirectionalMapper
import app.storage.StorageArticle
import content.models.Article
import content.models.ArtworkData
import content.models.Bitmask
import content.models.ContentType
import remote.models.RemoteArtworks

/**
 * Maps either artworks (type 0) or stored articles (any other type)
 * between their domain and DTO forms.
 */
class ArtworkMapper(private val type: Int) : BidirectionalMapper<Any, Any> {
    /**
     * The cast depends on the constructor type. Passing the other model for that type throws
     * ClassCastException, so an instance handles only one pair of models.
     */
    override fun toDto(domain: Any): Any {
        return when (type) {
            // ArtworkData to RemoteArtworks
            0 -> {
                val artwork = domain as ArtworkData
                RemoteArtworks(
                    artworkClass = artwork.artworkClass,
                    height = artwork.height,
                    width = artwork.width,
                    url = artwork.url,
                    templateUrl = artwork.templateUrl,
                    mimeType = artwork.mimeType
                )
            }
            // Article to StorageArticle
            else -> {
                // packageIdentifier becomes an empty string when there is no content item info or identifier.
                // The state is stored as its raw value and the type as the enum name.
                val domain = domain as Article
                StorageArticle(
                    id = domain.id,
                    type = domain.contentType.name,
                    downloadId = domain.articleDownloadId,
                    state = domain.state.value,
                    packageIdentifier = domain.contentItemInfo?.appIdentifier ?: ""
                )
            }
        }
    }

    override fun toDomain(dto: Any): Any {
        return when (type) {
            // RemoteArtworks to ArtworkData
            0 -> {
                val dto = dto as RemoteArtworks
                ArtworkData(
                    artworkClass = dto.artworkClass,
                    height = dto.height,
                    width = dto.width,
                    url = dto.url,
                    templateUrl = dto.templateUrl,
                    bestMatchUrl = dto.bestMatchUrl,
                    mimeType = dto.mimeType
                )
            }
            // StorageArticle to Article
            else -> {
                val dto = dto as StorageArticle
                // The stored type must match a ContentType entry name exactly, or valueOf throws
                // IllegalArgumentException. Renaming an entry therefore breaks rows already
                // stored.
                Article(
                    id = dto.id,
                    contentType = ContentType.valueOf(dto.type),
                    articleDownloadId = dto.downloadId,
                    state = when (dto.state) {
                        // Only single-bit values from 1 to 128 are accepted. Any other state,
                        // including 0 or a combination such as 3, throws IllegalStateException.
                        1-> Bitmask.Bit1
                        2 -> Bitmask.Bit2
                        4 -> Bitmask.Bit4
                        8 -> Bitmask.Bit8
                        16 -> Bitmask.Bit16
                        32 -> Bitmask.Bit32
                        64 -> Bitmask.Bit64
                        128 -> Bitmask.Bit128
                        else -> error("${dto.state}State Inconsistency ")
                    }
                )
            }
        }
    }
}
