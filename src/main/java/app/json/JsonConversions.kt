package app.json

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.util.toJsonObject as asObject

/** [element] as a JSON object: an object as is, a string holding one parsed; else null. */
fun toJsonObject(element: JsonElement): JsonObject? = element.asObject()
