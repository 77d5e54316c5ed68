package catalog.mapping

import catalog.model.ArticleModel
import catalog.model.CollectionInfo
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * An article as structures carry it in their data, keyed by ArticleModel's field names, and back.
 * Keys that ArticleModel does not have are ignored; missing ones stay null.
 */
fun articleFromJson(json: JsonObject): ArticleModel = Gson().fromJson(json, ArticleModel::class.java)

fun articleFromJson(json: String): ArticleModel = Gson().fromJson(json, ArticleModel::class.java)

fun articleToJson(article: ArticleModel): String = Gson().toJson(article)

/** Extension form of [articleFromJson]. */
fun JsonObject.toArticleModel(): ArticleModel = articleFromJson(this)

/** The collection (album) a track belongs to, as its "collectionInfo" object carries it. */
fun collectionInfoFromJsonObject(json: JsonObject): CollectionInfo = Gson().fromJson(json, CollectionInfo::class.java)

/** The album article that a track's collection info points at. */
fun collectionToArticle(info: CollectionInfo): ArticleModel =
    ArticleModel(id = info.articleId, title = info.name, contentType = "ALBUM")

/** Extension form of [articleToJson]. */
fun ArticleModel.toJson(): String = articleToJson(this)
