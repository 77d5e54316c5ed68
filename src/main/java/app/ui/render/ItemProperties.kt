/*
 * Reads typed values out of a UIStructure's data JsonObject through extension getters. Most go
 * through getCustomProperties, so they return null when either the "customProperties" object or
 * the requested key is absent. Title, subTitle and itemData are read from the top level of data
 * instead. The three extension properties at the end only forward to their matching getters.
 */
package app.ui.render

import app.util.toJsonObject
import catalog.model.UIStructure
import com.google.gson.JsonObject

val RESERVED_KEYS = listOf(
    "list-type", "animate", "analytics", "title"
)

/**
 * Returns the nested object held inside data, not a copy, so writes to it, as setEntries makes,
 * change the structure's own data.
 */
fun UIStructure.getCustomProperties(): JsonObject? =
    data.get("customProperties")?.asJsonObject

fun UIStructure.getAnalytics(): JsonObject? =
    getCustomProperties()?.get("analytics")?.toJsonObject()

fun UIStructure.getAlwaysReload(): Boolean? =
    getCustomProperties()?.get("alwaysReload")?.asBoolean

fun UIStructure.getTemplateKey(): String? =
    getCustomProperties()?.get("template-key")?.asString

fun UIStructure.getScrollable(): Boolean? =
    getCustomProperties()?.get("scrollable")?.asBoolean
fun UIStructure.getModifier(): JsonObject? =
    getCustomProperties()?.get("modifier")?.toJsonObject()

fun UIStructure.getContentPadding(): JsonObject? =
    getCustomProperties()?.get("contentPadding")?.toJsonObject()

fun UIStructure.getTitle(): String? =
    data.get("title")?.asString

fun UIStructure.getSubTitle(): String? =
    data.get("subTitle")?.asString

fun UIStructure.getEntriesKey(): String? =
    getCustomProperties()?.get("entriesKey")?.asString

fun UIStructure.getListType(): String? =
    getCustomProperties()?.get("list-type")?.asString

fun UIStructure.getParentAlignment(): JsonObject? =
    getCustomProperties()?.get("parentAlignment")?.toJsonObject()

fun UIStructure.getItemData(): JsonObject? =
    data.get("itemData")?.asJsonObject

// Property forms of the getters above, as most callers read them (JvmName keeps them apart from
// the getter functions on the JVM).
@get:JvmName("customPropertiesOf")
val UIStructure.customProperties: JsonObject? get() = getCustomProperties()

@get:JvmName("itemDataOf")
val UIStructure.itemData: JsonObject? get() = getItemData()

@get:JvmName("titleOf")
val UIStructure.title: String? get() = getTitle()
