/*
 * Maps content types one to one between the remote and domain enums, in both directions.
 */
package catalog.mapping

import app.mapping.BidirectionalMapper
import content.models.ContentType
import remote.models.RemoteContentType

class ContentTypeMapper : BidirectionalMapper<RemoteContentType, ContentType> {
    /**
     * Both when expressions list every constant without an else branch. Adding a constant to
     * either enum therefore stops compilation until a mapping is added here.
     */
    override fun toDto(domain: ContentType): RemoteContentType {
        return when (domain) {
            ContentType.CloudGame -> RemoteContentType.CloudGame
            ContentType.Game -> RemoteContentType.Game
            ContentType.OnlineGame -> RemoteContentType.OnlineGame
            ContentType.Album -> RemoteContentType.Album
            ContentType.Artist -> RemoteContentType.Artist
            ContentType.Track -> RemoteContentType.Track
            ContentType.Playlist -> RemoteContentType.Playlist
            ContentType.Audiobook -> RemoteContentType.Audiobook
            ContentType.AudiobookChapter -> RemoteContentType.AudiobookChapter
        }
    }

    override fun toDomain(dto: RemoteContentType): ContentType{
        return toDomainContentType(dto)
    }

    fun toDomainContentType(dto: RemoteContentType): ContentType{
        return when(dto){
            RemoteContentType.CloudGame -> ContentType.CloudGame
            RemoteContentType.Game -> ContentType.Game
            RemoteContentType.OnlineGame -> ContentType.OnlineGame
            RemoteContentType.Album -> ContentType.Album
            RemoteContentType.Artist -> ContentType.Artist
            RemoteContentType.Track -> ContentType.Track
            RemoteContentType.Playlist -> ContentType.Playlist
            RemoteContentType.Audiobook -> ContentType.Audiobook
            RemoteContentType.AudiobookChapter -> ContentType.AudiobookChapter
        }
    }
}
