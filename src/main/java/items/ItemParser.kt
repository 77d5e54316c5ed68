package items

import com.google.gson.JsonObject

/** What identifies an entry of a list: its id and its kind (content type). */
data class ParsedItem(val id: String?, val kind: String?)

/** The id ("id") and kind ("contentType") of the entry [json]; a missing or non-string value is null. */
fun parseItem(json: JsonObject): ParsedItem = ParsedItem(
    runCatching { json.get("id")?.asString }.getOrNull(),
    runCatching { json.get("contentType")?.asString }.getOrNull(),
)
