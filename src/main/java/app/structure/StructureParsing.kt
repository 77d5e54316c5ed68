package app.structure

import app.di.AppDependencies
import app.domain.ArticleDto
import catalog.model.UIStructure
import com.google.gson.Gson
import com.google.gson.JsonObject

private val structureGson = Gson()

/** The structure as the renderers read it: its data and status as JSON objects, its children parsed too. */
fun ArticleDto.parse(): UIStructure = UIStructure(
    id = id,
    name = name,
    template = template ?: "",
    status = structureGson.toJsonTree(status).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject(),
    data = structureGson.toJsonTree(data).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject(),
    substructures = substructures.map { it.parse() },
)

/** The project details the app's dependencies hold (AppDependencies.apiService). */
fun AppDependencies.getApiService() = apiService
