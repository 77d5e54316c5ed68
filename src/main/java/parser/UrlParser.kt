package parser

import app.domain.ArticleDto
import app.structure.parse
import catalog.mapping.articleFromJson
import catalog.mapping.articleToJson
import catalog.mapping.collectionToArticle
import catalog.model.ArticleModel
import catalog.model.CollectionInfo
import catalog.model.UIStructure
import com.google.gson.JsonObject

/** Turns loaded structure models into the UIStructure the renderers read. */
object UrlParser {
    /** The structure of [article] (see app.structure.parse). */
    fun parse(article: ArticleDto): UIStructure = article.parse()

    /** The same reading as parse(article), under the name the search results screen calls. */
    fun toUiStructure(article: ArticleDto): UIStructure = article.parse()

    /**
     * The CollectionInfo in [json], read from the keys CollectionInfoConverter.serialize writes; a
     * missing key or a JSON null leaves its field null.
     */
    fun parse(json: JsonObject): CollectionInfo {
        fun field(key: String) = json.get(key)?.takeUnless { it.isJsonNull }
        return CollectionInfo(
            articleId = field("articleId")?.asString,
            name = field("name")?.asString,
            trackNumber = field("trackNumber")?.asInt,
            volumeNumber = field("volumeNumber")?.asInt,
            bundleOnly = field("bundleOnly")?.asBoolean,
        )
    }

    /** The article (track, album, artist) in the JSON text [json] (see catalog.mapping.articleFromJson). */
    fun parse(json: String): ArticleModel = articleFromJson(json)

    /** The playing track in the JSON text [json]; the same reading as parse. */
    fun parseTrack(json: String): ArticleModel = articleFromJson(json)

    /** [article] as JSON text, the form the player keeps its album and artist in. */
    fun toJson(article: ArticleModel): String = articleToJson(article)

    /** The album article that a track's collection [info] points at. */
    fun toArticle(info: CollectionInfo): ArticleModel = collectionToArticle(info)
}
