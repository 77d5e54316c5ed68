package app.games.trailers

import content.models.Article
import content.models.ArtworkData
import content.models.ContentType
import content.models.UserRating

// The names under which the trailer strip reads the article model (content.models.Article).

/** The trailer and gameplay videos of the article. */
val Article.videos: List<ArtworkData> get() = trailers

/** The artworks a trailer entry plays; the first one is the video. */
val Article.artworks: List<ArtworkData> get() = trailers

/** The still images of the article, used as video thumbnails. */
val Article.images: List<ArtworkData> get() = screenshots

val Article.subtitle: String? get() = subTitle

val Article.rating: UserRating? get() = userRating

val Article.type: ContentType get() = contentType

/** The artwork class, such as "TRAILER" (see ArtworkType.group). */
val ArtworkData.group: String? get() = artworkClass

/** The constant whose name is [name] (the text ContentType.toString gives); null if none. */
fun ContentType.Companion.fromString(name: String): ContentType? = ContentType.fromName(name)

/** The mute button's click: the same action the strip's TrailerShareAction performs. */
internal typealias MuteClickHandler = TrailerShareAction
