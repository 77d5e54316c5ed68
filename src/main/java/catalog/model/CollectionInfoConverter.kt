package catalog.model

import parser.UrlParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CollectionInfoConverter : JsonDeserializer<CollectionInfo>, JsonSerializer<CollectionInfo> {
    /**
     * Throws when o is null or is not a JsonObject.
     */
    override fun deserialize(o: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CollectionInfo? =
        UrlParser.parse(o as JsonObject)

    override fun serialize(o: CollectionInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonObject {
        // A null input is accepted; each key then gets null or JsonNull.
        val c = o

        return JsonObject().also {
            it.addProperty("articleId", c?.articleId)
            it.addProperty("name", c?.name)
            // A null number is passed as JsonNull rather than skipped.
            it.add("trackNumber", c?.trackNumber?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
            it.add("volumeNumber", c?.volumeNumber?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
            it.addProperty("bundleOnly", c?.bundleOnly)
        }
    }
}
