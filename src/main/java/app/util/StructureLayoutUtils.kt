package app.util

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.UiHelpers
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import spec.AppAction
import spec.AppArgType
import spec.AppIntent
import spec.GraphSpec

/**
 * The Gson instance that reads a navGraph JSON into its spec classes:
 * a graph is {"route", "startDestination", "destinations": [...]}, and each destination is either a
 * nested graph (it has "destinations") or a screen {"route", "url", "arguments": [{"name", "type":
 * "string"|"int", "defaultValue", "nullable"}], "deepLinks": [...]}.
 */
val navGsonConverter: Gson = GsonBuilder()
    .registerTypeAdapter(GraphSpec::class.java, JsonDeserializer { json, _, _ -> readGraph(json.asJsonObject) })
    .create()

private fun readGraph(json: JsonObject): GraphSpec = GraphSpec(
    route = json.get("route")?.takeIf { !it.isJsonNull }?.asString,
    startDestination = json.get("startDestination").asString,
    destinations = json.getAsJsonArray("destinations")?.map { element ->
        val destination = element.asJsonObject
        if (destination.has("destinations")) readGraph(destination) else readDestination(destination)
    } ?: emptyList()
)

private fun readDestination(json: JsonObject): AppIntent = AppIntent(
    route = json.get("route").asString,
    url = json.get("url").asString,
    arguments = json.getAsJsonArray("arguments")?.map { readArgument(it.asJsonObject) } ?: emptyList(),
    deepLinks = json.getAsJsonArray("deepLinks")?.map { it.asString } ?: emptyList()
)

private fun readArgument(json: JsonObject): AppAction = AppAction(
    name = json.get("name").asString,
    type = when (json.get("type")?.takeIf { !it.isJsonNull }?.asString?.lowercase()) {
        "string" -> AppArgType.STRING
        "int", "integer" -> AppArgType.INT
        else -> AppArgType.STRING
    },
    defaultValue = json.get("defaultValue")?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let {
        if (it.isNumber) it.asInt else if (it.isBoolean) it.asBoolean else it.asString
    },
    nullable = json.get("nullable")?.takeIf { it.isJsonPrimitive }?.asBoolean
)

/**
 * The modifier of a child inside a column: "align" (Start, CenterHorizontally, End) and "weight"
 * use the column's scope, the other entries go through UiHelpers.applyModifierList.
 */
fun columnScopeModifier(attributes: JsonObject?, scope: ColumnScope): Modifier {
    var modifier: Modifier = Modifier
    attributes?.get("align")?.takeIf { it.isJsonPrimitive }?.asString?.let { name ->
        val alignment = when (name) {
            "CenterHorizontally", "Center" -> Alignment.CenterHorizontally
            "End" -> Alignment.End
            "Start" -> Alignment.Start
            else -> null
        }
        if (alignment != null) modifier = with(scope) { modifier.align(alignment) }
    }
    attributes?.get("weight")?.takeIf { it.isJsonPrimitive }?.asFloat?.let { weight ->
        modifier = with(scope) { modifier.weight(weight) }
    }
    return UiHelpers.applyModifierList(modifier, attributes)
}
