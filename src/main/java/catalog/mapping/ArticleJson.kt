package catalog.mapping

import catalog.model.ArticleModel
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * An article as structures carry it in their data, keyed by ArticleModel's field names, and back.
 * Keys that ArticleModel does not have are ignored; missing ones stay null.
 */
fun articleFromJson(json: JsonObject): ArticleModel = Gson().fromJson(json, ArticleModel::class.java)

fun articleFromJson(json: String): ArticleModel = Gson().fromJson(json, ArticleModel::class.java)

fun articleToJson(article: ArticleModel): String = Gson().toJson(article)
