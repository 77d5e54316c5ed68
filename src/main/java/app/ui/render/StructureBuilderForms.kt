package app.ui.render

import androidx.compose.runtime.ProvidableCompositionLocal
import catalog.model.ArticleModel
import org.json.JSONObject

// The forms under which the click-URL resolution (app.ui.compose.resolveClickAction) calls the page
// builders of StructureBuilder.kt.

object StructureBuilder {
    /** The genre page a "/games/category" url opens (see buildAudioGenrePage). */
    fun fetchStructure(defaultTitle: String, genreUrl: String?, titleOverride: String?) =
        buildAudioGenrePage(defaultTitle, genreUrl, titleOverride)

    /**
     * The number at the end of [value] (after its last '/', '#', '=' or '&'), such as the id at
     * the end of a playlist url; null when it does not end in a number.
     */
    fun parseColorToLong(value: String): Long? =
        value.substringAfterLast('/').substringAfterLast('#').substringAfterLast('=').substringAfterLast('&')
            .toLongOrNull()

    /** The games list page a "/games/list" deep link opens, from its query parameters (see buildGameDetailsRequest). */
    fun buildListStructure(list: List<String>, map: Map<String, Any?>?) = buildGameDetailsRequest(list, map)

    /** The category page a "/games/category" deep link opens (see buildAudioGenrePage). */
    fun buildCategoryStructure(defaultTitle: String, genreUrl: String?, titleOverride: String?) =
        buildAudioGenrePage(defaultTitle, genreUrl, titleOverride)

    /** The details page of an article (see buildArticleActionJson). */
    fun buildArticleStructure(article: ArticleModel, map: Map<String, Any?>?) = buildArticleActionJson(article, map)
}

/** The games list page a "/games/list" url opens, from its query parameters (see buildGameDetailsRequest). */
fun buildGamesGenrePage(list: List<String>, map: Map<String, Any?>?): Triple<String, JSONObject, JSONObject> =
    buildGameDetailsRequest(list, map)

/** The query parameters of the page on screen (the request parameters it was opened with). */
val CompositionLocals.LocalQueryParams: ProvidableCompositionLocal<Map<String, Any>?>
    get() = LocalRequestParams
