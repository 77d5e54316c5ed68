package app.util

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * This element as a JSON object: an object is returned as is and a string holding a JSON object is
 * parsed; anything else gives null.
 */
fun JsonElement.toJsonObject(): JsonObject? = when {
    isJsonObject -> asJsonObject
    isJsonPrimitive && asJsonPrimitive.isString ->
        runCatching { JsonParser.parseString(asString).asJsonObject }.getOrNull()
    else -> null
}
