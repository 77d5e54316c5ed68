/*
 * Builds navigation payloads that pair a page structure name with a params map, either as
 * Gson-serialized strings or as Triples of name, data and request JSON. Several builders take
 * their params from a URL. lastPathSegment picks the final segment, and the two request builders
 * parse "key=value" pairs into a JSONObject. putSearchParams then adds category-specific search
 * fields before the "*" queryTerm default, so a publisher value wins over it. withItemData and
 * setEntries change a UIStructure, the first on a deep copy and the second in place.
 */
package app.ui.render

import app.ui.compose.SearchCategory
import catalog.model.ArticleModel
import catalog.model.UIStructure
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * Drops any query string from the last "/" segment, e.g. "games/genre/12?x=1" gives "12". A
 * trailing slash gives an empty string and a null path gives null.
 */
fun lastPathSegment(path: String?): String? =
    path?.split("/")?.last()?.let { last -> if (last.contains("?")) last.split("?")[0] else last }

/**
 * Returns the same instance when itemData is null; otherwise the deep copy leaves the original
 * structure's data unchanged.
 */
fun UIStructure.withItemData(itemData: JsonObject?): UIStructure {
    if (itemData == null) return this
    val newData = data.deepCopy()
    newData.add("itemData", itemData)
    return copy(data = newData)
}

// Helper to write "entries" into a UIStructure cleanly
fun UIStructure.setEntries(entries: JsonArray) {
    // Both flags go into the customProperties object and are skipped when it is absent, while the
    // entries array is always added to data itself.
    getCustomProperties()?.addProperty("entriesKey","entries")
    getCustomProperties()?.addProperty("respectTypeWhileSync", true)
    data.add("entries", entries)
}

/**
 * Adds only keys the JSON lacks, and does nothing for categories other than GENRE and PUBLISHER,
 * including null; PUBLISHER sets queryTerm only when the map holds a publisher string.
 */
fun putSearchParams(map: Map<String, Any?>?, json: JSONObject, category: SearchCategory?) {
    when (category) {
        SearchCategory.GENRE -> {
            val name = runCatching { map?.get("name") as? String }.getOrNull()
            if (!json.has("queryTerm")) json.put("queryTerm", "*")
            if (!json.has("GenreName") && name != null) json.put("GenreName", name)
        }

        SearchCategory.PUBLISHER -> {
            val publisher =
                runCatching { map?.get("publisher") as? String }.getOrNull()
            if (!json.has("queryTerm") && publisher != null) json.put("queryTerm", publisher)
        }

        else -> return
    }
}

fun buildArticleActionJson(article: ArticleModel, map: Map<String, Any?>?): String {
    // A null contentType and any unlisted type both map to "pages_games_genre".
    val structureName = when (article.contentType ?: "pages_games_genre") {
        "ARTIST" -> "pages_music_artists_detail"
        "AUTHOR" -> "pages_audiobook_artist_details"
        "ALBUM" -> "pages_music_albums_detail"
        "FULL_TRACK_MUSIC" -> "pages_music_tracks_details"
        "PLAYLIST" -> "pages_music_playlists_detail"
        "AUDIO_BOOK" -> "pages_audiobook_detail"
        else -> "pages_games_genre"
    }
    val data = LinkedHashMap<String, Any?>()
    data["title"] = article.title ?: ""
    val structureObject = LinkedHashMap<String, Any?>()
    val paramsMap = LinkedHashMap<String, Any?>()
    // Albums carry their id as "album_id", other types as "id"; entries from map are copied
    // afterwards and can replace it.
    paramsMap[if (article.contentType == "ALBUM") "album_id" else "id"] = article.id
    map?.forEach { (key, value) ->
        paramsMap[key] = value
    }
    structureObject["params"] = paramsMap
    structureObject["name"] = structureName
    data["structure"] = structureObject
    // Produces {"title":…, "structure":{"params":{…}, "name":…}}; a null article title becomes an
    // empty string.
    return Gson().toJson(data)
}

fun buildGamesGenrePage(
    id: String,
    title: String,
    structure: UIStructure,
): Triple<String, Map<String, Any?>, Map<String, Any?>> {
    val name = "pages_games_genre"
    // A missing clickUrl makes the call throw, which runCatching turns into null, so params fall
    // back to name = id.
    val clickUrl =
        runCatching { structure.data.get("clickUrl").asString }.getOrNull()
    val data = LinkedHashMap<String, Any?>()
    data["title"] = title
    val structureObject = LinkedHashMap<String, Any?>()
    val paramsMap = LinkedHashMap<String, Any?>()
    // A numeric segment becomes cat_id and any other becomes name, e.g. ".../12" gives cat_id "12"
    // and ".../action" gives name "action".
    lastPathSegment(clickUrl)?.let { segment ->
        segment.toIntOrNull()?.let {
            paramsMap["cat_id"] = it.toInt().toString()
        } ?: run {
            paramsMap["name"] = segment
        }
    } ?: run {
        paramsMap["name"] = id
    }
    paramsMap["structureType"] = SearchCategory.GENRE
    paramsMap["title"] = title
    paramsMap["maxRating"] = 60
    structureObject["params"] = paramsMap
    structureObject["name"] = name
    data["structure"] = structureObject
    return Triple(name, paramsMap, data)
}

fun buildGameDetailsRequest(list: List<String>, map: Map<String, Any?>?): Triple<String, JSONObject, JSONObject> {
    val name = "pages_games_genre_details"
    val json = JSONObject()
    val data = JSONObject()
    list.forEach {
        // Each entry is split on "=", and the tests below check whether any piece equals the word
        // exactly, so a matching value matches as well as a matching key.
        val list = it.split("=")
        when {
            list.contains("name") -> {
                // The name pair only sets the display title with "+" turned into spaces, e.g.
                // "name=Action+Games" gives "Action Games", and stays out of the request.
                data.put("title", list.last().replace("+", " "))
                return@forEach
            }

            // Skipped when the map has a name; otherwise the map's cat_id wins over the URL value,
            // e.g. "id=12" with cat_id 5 gives CategoryId "5", and the raw id pair is not copied.
            list.contains("id") && map?.containsKey("name") != true -> {
                if (map?.containsKey("cat_id") == true) {
                    json.put("CategoryId", map["cat_id"].toString())
                } else {
                    json.put("CategoryId", list.last().toString())
                }
                return@forEach
            }

            // There is no return here, so the raw genre pair is also copied below next to
            // GenreName.
            list.contains("genre") -> {
                if (map?.containsKey("name") == true) {
                    json.put("GenreName", map["name"].toString())
                } else {
                    json.put("GenreName", list.last())
                }
            }
        }
        if (list.last().contains("{") || list.last().contains("}")) return@forEach
        json.put(list.first(), list.last())
    }
    // Runs after the loop, so a contentType taken from the URL is kept.
    if (!json.has("contentType")) json.put("contentType", "GAME, ONLINE_GAME")
    map?.get("structureType")?.let {
        if (it is String) {
            // Only a String value equal to a SearchCategory name selects a category; any other
            // value skips putSearchParams.
            val category = SearchCategory.entries.firstOrNull { category -> category.name == it }
            putSearchParams(map, json, category)
        }
    }
    if (!json.has("queryTerm")) {
        json.put("queryTerm", "*")
    }
    json.put("maxRating", 60)
    return Triple(name, data, json)
}

fun buildGenreStructure(
    name: String,
    structureNameParam: String,
    type: SearchCategory,
): Pair<Gson, Map<String, Any?>> {
    val gson = Gson()
    val map = LinkedHashMap<String, Any?>()
    map["title"] = name
    val structMap = LinkedHashMap<String, Any?>()
    val dataMap = LinkedHashMap<String, Any?>()
    // Other categories get no structure name and no name or publisher param, though title and
    // structureType are still set.
    when (type) {
        SearchCategory.PUBLISHER -> {
            dataMap["publisher"] = structureNameParam
            structMap["name"] = "pages_games_publisher"
        }

        SearchCategory.GENRE -> {
            dataMap["name"] = structureNameParam
            structMap["name"] = "pages_games_genre"
        }

        else -> {}
    }
    dataMap["title"] = name
    dataMap["structureType"] = type
    structMap["params"] = dataMap
    map["structure"] = structMap
    return Pair(gson, map)
}

fun buildMusicGenreAction(title: String, genre: String?): String {
    val data = LinkedHashMap<String, Any?>()
    data["title"] = title
    val structureObject = LinkedHashMap<String, Any?>()
    val paramsMap = LinkedHashMap<String, Any?>()
    paramsMap["genre"] = genre?.lowercase()
    paramsMap["structureType"] = SearchCategory.GENRE
    paramsMap["title"] = title
    structureObject["params"] = paramsMap
    structureObject["name"] = "pages_music_genre_detail"
    data["structure"] = structureObject
    return Gson().toJson(data)
}

fun buildMusicListDetails(name: String, list: List<String>, map: Map<String, Any?>?): Triple<String, JSONObject, JSONObject> {
    val json = JSONObject()
    val data = JSONObject()
    list.forEach { it ->
        val list = it.split("=")
        // Unlike the games request builder, these branches are exclusive and only the else branch
        // copies the raw pair; an id from map takes precedence over the URL value.
        when {
            list.contains("name") -> {
                data.put("name", list.last().replace("+", " "))
            }

            list.contains("id") -> {
                if (map?.containsKey("id") == true) {
                    json.put("id", map["id"].toString())
                } else {
                    json.put("id", list.last().toString())
                }
            }

            list.contains("genre") -> {
                json.put("genreName", list.last())
            }

            list.contains("list") -> {
                json.put("list", list.last())
            }

            list.contains("contentType") -> {
                json.put("contentType", list.last())
            }

            list.contains("limit") -> {
                json.put("limit", list.last())
            }

            else -> {
                if (list.last().contains("{") || list.last().contains("}")) return@forEach
                json.put(list.first(), list.last())
            }
        }
    }
    map?.get("structureType")?.let {
        if (it is String) {
            val category = SearchCategory.entries.firstOrNull { category -> category.name == it }
            putSearchParams(map, json, category)
        }
    }
    if (!json.has("queryTerm")) {
        json.put("queryTerm", "*")
    }
    // The FULL_TRACK_MUSIC default applies only when name is "pages_music_list_details".
    if (!json.has("contentType") && name == "pages_music_list_details") {
        json.put("contentType", "FULL_TRACK_MUSIC")
    }
    json.put("maxRating", 60)
    return Triple(name, data, json)
}

fun buildAudioGenrePage(
    defaultTitle: String,
    genreUrl: String?,
    titleOverride: String?,
): Triple<String, Map<String, Any?>, Map<String, Any?>> {
    val data = LinkedHashMap<String, Any?>()
    // titleOverride replaces only the outer title; the params title always uses defaultTitle.
    data["title"] = titleOverride ?: defaultTitle
    val structureObject = LinkedHashMap<String, Any?>()
    val paramsMap = LinkedHashMap<String, Any?>()
    val genreName = genreUrl?.let { lastPathSegment(it) }
    // First non-empty path segment names the content section
    val contentId = genreUrl?.split("/")?.let { segments ->
        var segment = segments.first()
        var index = 0
        // E.g. "/music/genre/rock" splits into "", "music", …, so the loop skips the leading empty
        // piece and contentId is "music"; if every piece is empty the last one is kept.
        while (segment.isEmpty() && index < segments.lastIndex) segment = segments[++index]
        segment
    }
    // Audiobook and music take the lowercased last segment as genre, games apply the same
    // numeric-or-name rule as buildGamesGenrePage, and any other section gives an empty structure
    // name while the shared params are still filled.
    val structureName = when (contentId) {
        "audiobook" -> {
            paramsMap["genre"] = genreName?.lowercase()
            "pages_audiobook_genre_detail"
        }

        "music" -> {
            paramsMap["genre"] = genreName?.lowercase()
            "pages_music_genre_detail"
        }

        "games" -> {
            genreName?.let { genre ->
                genre.toIntOrNull()?.let {
                    paramsMap["cat_id"] = it.toInt().toString()
                } ?: run {
                    paramsMap["name"] = genreName
                }
            } ?: run {
                paramsMap["name"] = defaultTitle
            }
            "pages_games_genre"
        }

        else -> ""
    }
    paramsMap["structureType"] = SearchCategory.GENRE
    paramsMap["title"] = defaultTitle
    paramsMap["maxRating"] = 60
    structureObject["params"] = paramsMap
    structureObject["name"] = structureName
    data["structure"] = structureObject
    return Triple(structureName, paramsMap, data)
}
