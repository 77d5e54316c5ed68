// Stand-in for the app's backend servers (backend, "police" API, gateway, payment gateway): a small local HTTPS server.
package stubs.host

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Security
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.math.PI
import kotlin.math.sin

/**
 * One HTTPS server on 127.0.0.1:443 answers the four fixed hosts of MainApplication (and their staging names):
 * [start] writes a hosts file naming them 127.0.0.1 and points `jdk.net.hosts.file` at it, makes a self-signed
 * certificate for them with keytool (into target/standin, once) and trusts it through `javax.net.ssl.trustStore`.
 * The app's URLs stay as they are. It serves the pages and data under stubs/host/data and keeps the state the app
 * changes (favourites, ratings, profile, devices, newsletter, sign-in). Sign-in is a plain stand-in: sendOTP gives a
 * transaction id and prints its code, verifyOTP accepts that code. Payments and subscriptions never grant anything.
 */
object StandInServer {
    private const val FLAG = "standin.running"
    private const val PASSWORD = "changeit"
    val hosts = listOf("backend.example", "police.example", "gateway.example", "payment-gateway.example")
        .flatMap { listOf(it, "staging-$it") }

    private val dir get() = File(System.getProperty("standin.dir") ?: "target/standin")
    private val data get() = File(System.getProperty("standin.data") ?: "stubs/host/data")
    private val json = Json { ignoreUnknownKeys = true }
    private val random = SecureRandom()
    private val ids = AtomicLong(100)

    // state the app changes
    private val otps = ConcurrentHashMap<String, Pair<String, String>>() // transaction id -> (msisdn, code)
    private val tokens = ConcurrentHashMap.newKeySet<String>()
    private val favourites = ConcurrentHashMap<String, MutableSet<String>>()
    private val ratings = ConcurrentHashMap<String, Int>()
    private val devices = ConcurrentHashMap<Long, String>()
    private val newsletter = ConcurrentHashMap<String, Long>()
    @Volatile private var profile = """{"userId":"stand-in-user","phone":null,"name":null,"email":null,"memberSince":null}"""

    /** Starts the server once per JVM (the guard is a system property: Robolectric loads this class once per sandbox). */
    @JvmStatic
    fun start() {
        synchronized(System.getProperties()) {
            if (System.getProperty(FLAG) != null) return
            dir.mkdirs()
            val hostsFile = File(dir, "hosts").apply { writeText("127.0.0.1 localhost ${hosts.joinToString(" ")}\n") }
            System.setProperty("jdk.net.hosts.file", hostsFile.absolutePath)
            val keyStore = File(dir, "server.p12")
            val trustStore = File(dir, "truststore.p12")
            if (!trustStore.exists()) makeCertificate(keyStore, trustStore)
            System.setProperty("javax.net.ssl.trustStore", trustStore.absolutePath)
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
            if (System.getProperty("sun.net.httpserver.nodelay") == null) System.setProperty("sun.net.httpserver.nodelay", "true")
            check(runCatching { InetAddress.getByName(hosts[0]).isLoopbackAddress }.getOrDefault(false)) {
                "${hosts[0]} does not resolve to this machine: start the JVM with -Djdk.net.hosts.file=${hostsFile.absolutePath}"
            }
            val port = Integer.getInteger("standin.port", 443)
            val server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 50)
            val ssl = sslContext(keyStore)
            initJdkTls(ssl)
            server.httpsConfigurator = HttpsConfigurator(ssl)
            server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in").apply { isDaemon = true } }
            server.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
            server.start()
            Runtime.getRuntime().addShutdownHook(Thread { server.stop(0) })
            System.setProperty(FLAG, "https://127.0.0.1:$port")
            println("[stand-in] serving ${hosts.filterNot { it.startsWith("staging-") }.joinToString()} on https://127.0.0.1:$port from ${data.path}")
        }
    }

    // The wallet and the pages whose next request fails are system properties, as the OTP is: a test (or a run's step)
    // calls these in Robolectric's class loader, the server may run in another.
    private val wallet get() = System.getProperty("standin.wallet").orEmpty().split(',').filter { it.isNotEmpty() }

    /** A test's own grant: the catalogue item [id] is in the user's wallet from now on. */
    fun grant(id: String) = changeWallet { it + id }

    /** Replaces the wallet by what [change] makes of it. */
    private fun changeWallet(change: (List<String>) -> List<String>) =
        synchronized(System.getProperties()) { System.setProperty("standin.wallet", change(wallet).joinToString(",")) }

    /** The next request for the page [name] fails (503), as when the network is down. */
    fun outage(name: String) = synchronized(System.getProperties()) {
        System.setProperty("standin.outage", System.getProperty("standin.outage").orEmpty() + ",$name")
    }

    /** Whether [name] was to fail once; it is not any more. */
    private fun failsOnce(name: String) = synchronized(System.getProperties()) {
        val names = System.getProperty("standin.outage").orEmpty().split(',')
        (name in names).also { System.setProperty("standin.outage", (names - name).joinToString(",")) }
    }

    /** The code sendOTP issued for a transaction, as printed (for a test's own sign-in). */
    fun issuedCode(otpTrxId: String): String? = otps[otpTrxId]?.second

    private fun makeCertificate(keyStore: File, trustStore: File) {
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val san = "SAN=" + hosts.joinToString(",") { "dns:$it" }
        fun run(vararg args: String) {
            val p = ProcessBuilder(keytool, *args).redirectErrorStream(true).start()
            val out = p.inputStream.readBytes().decodeToString()
            check(p.waitFor() == 0) { "keytool ${args.first()} failed: $out" }
        }
        keyStore.delete()
        run("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
            "-dname", "CN=backend.example", "-ext", san, "-storetype", "PKCS12", "-keystore", keyStore.path, "-storepass", PASSWORD)
        val cert = File(dir, "server.crt")
        run("-exportcert", "-rfc", "-alias", "standin", "-keystore", keyStore.path, "-storepass", PASSWORD, "-file", cert.path)
        run("-importcert", "-noprompt", "-alias", "standin", "-file", cert.path, "-storetype", "PKCS12",
            "-keystore", trustStore.path, "-storepass", PASSWORD)
    }

    /** The server's TLS is the JDK's own, whatever provider Robolectric has put first. */
    private fun sslContext(file: File): SSLContext {
        val password = PASSWORD.toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12", "SUN").apply { file.inputStream().use { load(it, password) } }
        val kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE").apply { init(keyStore, password) }
        return SSLContext.getInstance("TLS", "SunJSSE").apply { init(kmf.keyManagers, null, null) }
    }

    /** SunJSSE's static set-up asks the first provider for EC parameters, which Conscrypt refuses: set it aside meanwhile. */
    private fun initJdkTls(ssl: SSLContext) {
        val ahead = Security.getProviders().takeWhile { it.name != "SUN" }
        ahead.forEach { Security.removeProvider(it.name) }
        try {
            ssl.createSSLEngine()
        } finally {
            ahead.asReversed().forEach { Security.insertProviderAt(it, 1) }
        }
    }

    private class Answer(
        val status: Int, val body: String, val location: String? = null,
        val bytes: ByteArray = body.encodeToByteArray(), val type: String = "application/json; charset=utf-8",
    )

    private fun ok(body: String) = Answer(200, body)
    private fun fail(status: Int, message: String) = Answer(status, """{"status":$status,"message":"$message"}""")
    private fun file(name: String) = File(data, name).takeIf { it.isFile }?.let { ok(it.readText()) }

    private fun handle(ex: HttpExchange) {
        val host = (ex.requestHeaders.getFirst("Host") ?: "").substringBefore(':')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .groupBy({ URLDecoder.decode(it.substringBefore('='), "UTF-8") }, { URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") })
            .mapValues { it.value.joinToString(",") } // a repeated key: its values joined by commas
        val body = ex.requestBody.readBytes().decodeToString()
        val answer = try {
            route(ex.requestMethod, ex.requestURI.path, query, body, ex.requestHeaders.getFirst("Authorization"))
        } catch (e: Exception) {
            fail(400, e.message.orEmpty().replace('"', '\''))
        }
        println("[stand-in] ${ex.requestMethod} $host${ex.requestURI} -> ${answer.status}")
        val bytes = answer.bytes
        ex.responseHeaders.add("Content-Type", answer.type)
        answer.location?.let { ex.responseHeaders.add("Location", it) }
        ex.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    private fun field(body: String, name: String): String? =
        (json.parseToJsonElement(body).jsonObject[name] as? kotlinx.serialization.json.JsonPrimitive)?.content

    private fun token(user: Boolean = true): String {
        val access = "access-" + ids.incrementAndGet()
        tokens += access
        // a guest (client) token has no refresh token; only a signed-in user's token has one
        if (!user) return """{"accessToken":"$access","active":true,"expiresIn":3600}"""
        return """{"accessToken":"$access","refreshToken":"refresh-$access","active":true,"expiresIn":3600}"""
    }

    private fun structure(name: String, template: String?, query: Map<String, String>): Answer? {
        if (name == "fragments_get-album-details") {
            val id = query["id"] ?: return fail(400, "id missing")
            return file("album-details.json")?.let { ok(it.body.replace("\"2001\"", "\"$id\"")) }
        }
        if (name == "pages_games_genre") return genrePage(query["title"] ?: return fail(400, "title missing"))
        if (name == "pages_music_genre_detail") return genrePage(query["title"] ?: return fail(400, "title missing"), name, "ALBUM")
        if (name == "pages_games_genre_details") return genreList(query["genre"] ?: return fail(400, "genre missing"), template, query)
        if (name.startsWith("fragments_search")) return search(name, query)
        if (name == "pages_games_details") return details(query["id"] ?: return fail(400, "id missing"))
        if (name == "pages_music_albums_detail") return collection(name, query["album_id"] ?: return fail(400, "album_id missing"), "ALBUM")
        if (name == "pages_music_playlists_detail") return collection(name, query["id"] ?: return fail(400, "id missing"), "PLAYLIST")
        if (name == "pages_music_artists_detail") return artist(query["id"] ?: return fail(400, "id missing"))
        if (name == "pages_audiobook_detail") return audiobook(query["id"] ?: return fail(400, "id missing"), template, query)
        if (name == "pages_favourites" && template != null) return favourites(template, query)
        if (name == "pages_my_library_page") return if (template != null) ok(grid(template, owned().filter { it.isOf(template) }, query)) else library()
        return (template?.let { file("structures/${name}__$it.json") } ?: file("structures/$name.json"))
    }

    /**
     * The catalogue: the items of the home and games pages (structures with data.itemData), at any depth, each with its data,
     * then the album's tracks (album-details.json) as track rows.
     */
    private fun catalogue(): List<Pair<JsonObject, JsonObject>> {
        fun items(e: JsonElement): List<JsonObject> = (e as? JsonObject)?.let { o ->
            listOf(o).filter { (it["data"] as? JsonObject)?.containsKey("itemData") == true } +
                (o["substructure"] as? JsonArray).orEmpty().flatMap { items(it) }
        }.orEmpty()
        return listOf("home", "pages_games").flatMap { items(json.parseToJsonElement(file("structures/$it.json")!!.body)) }.map { it to it.getValue("data").jsonObject.getValue("itemData").jsonObject } +
            tracks().map { Json.parseToJsonElement("""{"id":"${it.text("id")}","name":"track","template":"MusicTrack","data":{"itemData":$it}}""").jsonObject to it }
    }

    /** The album's tracks: album-details.json's collection entries. */
    private fun tracks() = json.parseToJsonElement(file("album-details.json")!!.body).jsonObject.getValue("data").jsonObject
        .getValue("collectionEntries").let { it as JsonArray }.map { it.jsonObject }

    private fun JsonObject.text(name: String) = this[name]?.jsonPrimitive?.content.orEmpty()

    /** The catalogue's items of [type] (games unless told) that carry [genre]. */
    private fun genreItems(genre: String, type: String = "GAME") = catalogue().filter { (_, data) ->
        data.text("contentType") == type && (data["genres"] as? JsonArray).orEmpty().any { it.jsonObject.text("name").equals(genre, true) }
    }

    /** A genre's page ([page]): the catalogue's items of [type] that carry that genre, in one list. */
    private fun genrePage(genre: String, page: String = "pages_games_genre", type: String = "GAME"): Answer =
        ok(list(page, genre, listOf(list("genre", genre, genreItems(genre, type).map { it.first.toString() }, "horizontal-list"))))

    /** A genre's "View all" page: a grid that pages its games one at a time from its fragment ("games_genre"). */
    private fun genreList(genre: String, template: String?, query: Map<String, String>): Answer {
        if (template != null) return ok(grid(template, genreItems(genre).map { it.second }, query))
        val grid = """{"id":"games_genre","name":"grid","template":"grid","data":{"customProperties":{"pageSize":1,"grid-cols":6}},""" +
            """"substructure":[{"id":"games_genre_item","name":"itemStructure","template":"game-card-downloadable","data":{}}]}"""
        return ok(list("pages_games_genre_details", genre, listOf(grid)))
    }

    /**
     * A game's details page: the game (its catalogue data) as the first item, then, when it has a developer, a row of
     * that developer's other games ("More from …").
     */
    private fun details(id: String): Answer {
        val items = catalogue()
        val data = items.firstOrNull { it.second.text("id") == id }?.second ?: return fail(404, "no game $id")
        val developer = data.text("developerName")
        val more = items.filter { it.second.text("developerName") == developer && it.second.text("id") != id }.map { it.first.toString() }
        return ok(list("pages_games_details", data.text("title"), listOf("""{"id":"$id","name":"game","template":"game-details","data":$data}""") +
            listOfNotNull(list("more_from", "More from $developer", more, "carousel").takeIf { developer.isNotEmpty() && more.isNotEmpty() })))
    }

    /**
     * An album's or a playlist's page ([page]): its hero (its catalogue data, the tracks as its entries, its own
     * entries and their count), which lists the tracks. Both hold the album's tracks.
     */
    private fun collection(page: String, id: String, type: String): Answer {
        val items = catalogue()
        val data = items.firstOrNull { it.second.text("id") == id && it.second.text("contentType") == type }?.second
            ?: return fail(404, "no ${type.lowercase()} $id")
        val tracks = items.filter { it.second.text("contentType") == "FULL_TRACK_MUSIC" }
        val entries = JsonArray(tracks.map { it.second })
        val hero = JsonObject(data + ("entries" to entries) + ("collectionEntries" to entries) + ("playlistId" to JsonPrimitive(id)) +
            ("numberOfTracks" to JsonPrimitive(tracks.size)))
        return ok(list(page, data.text("title"),
            listOf("""{"id":"$id","name":"${type.lowercase()}","template":"hero-meta-data-${type.lowercase()}","data":$hero}""")))
    }

    /** An artist's page: its hero, whose one item is the artist (named by its albums, with the counts of its tracks and albums), then its albums. */
    private fun artist(id: String): Answer {
        val items = catalogue()
        val albums = items.filter { it.second.text("contentType") == "ALBUM" && it.second.text("artistId") == id }
        val name = albums.firstOrNull()?.second?.text("artistName") ?: return fail(404, "no artist $id")
        val songs = items.count { it.second.text("contentType") == "FULL_TRACK_MUSIC" && it.second.text("artistName") == name }
        val hero = """{"id":"$id","name":${JsonPrimitive(name)},"contentType":"ARTIST","imageUrl":"//backend.example/images/$id.png",""" +
            """"statistics":{"songCount":"$songs","releaseCount":"${albums.size}"}}"""
        return ok(list("pages_music_artists_detail", name, listOf(list("artist_hero", name, listOf("""{"id":"$id","name":"artist","template":"artist","data":$hero}"""), "hero-meta-data-artist"),
            list("artist_albums", "Albums", albums.map { it.first.toString() }, "carousel"))))
    }

    /**
     * An audiobook's page: the book (its catalogue data), then its chapter list with a first page of chapters and their
     * count. The list ([template] "audiobook_chapters") pages the rest by the query's offset and limit.
     */
    private fun audiobook(id: String, template: String?, query: Map<String, String>): Answer {
        val book = catalogue().firstOrNull { it.second.text("id") == id && it.second.text("contentType") == "AUDIO_BOOK" }?.second
            ?: return fail(404, "no audiobook $id")
        val chapters = (1..12).map { n ->
            """{"id":"${id.toInt() * 100 + n}","title":"Chapter $n","contentType":"AUDIO_BOOK_CHAPTER","duration":600,""" +
                """"collectionInfo":{"articleId":"$id","name":${JsonPrimitive(book.text("title"))},"trackNumber":$n}}"""
        }.map { json.parseToJsonElement(it) }
        val offset = query["offset"]?.toIntOrNull() ?: 0
        val page = JsonArray(paged(chapters, query))
        val list = """{"id":"audiobook_chapters","name":"chapters","template":"audiobook-list","data":{"entries":$page,"numFound":${chapters.size},""" +
            """"x-result-count":"$offset-${offset + page.size}/${chapters.size}"}}"""
        if (template != null) return ok(list)
        return ok(list("pages_audiobook_detail", book.text("title"), listOf("""{"id":"$id","name":"audiobook","template":"hero-meta-data-audiobook","data":$book}""", list)))
    }

    /** A favourites grid's page of entries: the catalogue's items of its type ("favourites_<type>") that are liked. */
    private fun favourites(grid: String, query: Map<String, String>): Answer {
        val liked = favourites[grid.removePrefix("favourites_").uppercase()].orEmpty()
        return ok(grid(grid, catalogue().map { it.second }.filter { it.text("id") in liked && it.isOf(grid) }, query))
    }

    /** Whether this item is of [grid]'s type: the grid's id ends with it ("library_game", "favourites_full_track_music"). */
    private fun JsonObject.isOf(grid: String) = grid.endsWith(text("contentType"), true)

    /** [items] from the query's offset, at most its limit (10 when not given). */
    private fun <T> paged(items: List<T>, query: Map<String, String>) =
        items.drop(query["offset"]?.toIntOrNull() ?: 0).take(query["limit"]?.toIntOrNull() ?: 10)

    /** A paged grid's answer: its page of [items]. */
    private fun grid(id: String, items: List<JsonObject>, query: Map<String, String>) =
        """{"id":"$id","name":"grid","template":"grid","data":{"entries":${JsonArray(paged(items, query))}},"substructure":[]}"""

    /**
     * An article's purchase options. A catalogue game with prices is sold through the subscription types its prices
     * name (offerAttributes SubscriptionTypeId): each type is a purchase option. A game without prices is free: it
     * has a consume option. A track for sale is also sold alone (a DTO option at its price), before the options of
     * payment-options.json, which anything else has.
     */
    private fun purchaseOptions(id: String): Answer {
        val game = catalogueGame(id) ?: return singlePurchase(id) ?: file("payment-options.json")!!
        val prices = game["prices"] as? JsonArray ?: return ok("""{"consume":[{"purchaseIdentifier":"$id","businessModel":"FREE"}]}""")
        val typeIds = prices.flatMap { price ->
            (price.jsonObject["offerAttributes"] as JsonArray).map { it.jsonObject }.filter { it.text("key") == "SubscriptionTypeId" }.map { it.text("value") }
        }
        val types = json.parseToJsonElement(file("subscription-types.json")!!.body) as JsonArray
        return ok(types.map { it.jsonObject }.filter { it.text("id") in typeIds }.joinToString(",", """{"purchase":[""", "]}") { type ->
            """{"type":"SUBSCRIPTION","businessModel":"SUBSCRIPTION","price":${type["subscriptionTypePrice"]},"purchaseIdentifier":${type["id"]},"subscriptionType":$type}"""
        })
    }

    /** The options of a catalogue article [id] that has a price and is not a game: itself at that price, then payment-options.json's. */
    private fun singlePurchase(id: String): Answer? {
        val price = catalogue().map { it.second }.firstOrNull { it.text("id") == id && !it.text("contentType").endsWith("GAME") }
            ?.let { it["prices"] as? JsonArray }?.firstOrNull()?.jsonObject ?: return null
        val options = json.parseToJsonElement(file("payment-options.json")!!.body).jsonObject
        val single = json.parseToJsonElement("""{"type":"DTO","businessModel":"${price.text("businessModel")}",""" +
            """"price":{"amount":${price.text("amount")},"currency":"${price.text("currency")}"},"purchaseIdentifier":"$id"}""")
        return ok(JsonObject(options + ("purchase" to JsonArray(listOf(single) + options.getValue("purchase") as JsonArray))).toString())
    }

    /** The catalogue's game [id] (downloadable, online or cloud), if there is one. */
    private fun catalogueGame(id: String?) =
        catalogue().map { it.second }.firstOrNull { it.text("id") == id && it.text("contentType").endsWith("GAME") }

    /** [seconds] of a 440 Hz tone in a WAV file (8 kHz, 16-bit mono PCM): the audio of a track, made here. */
    private fun tone(seconds: Int): ByteArray {
        val rate = 8000
        val size = rate * seconds * 2
        val wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16).put("data".toByteArray()).putInt(size)
        repeat(rate * seconds) { wav.putShort((sin(2 * PI * 440 * it / rate) * 8000).toInt().toShort()) }
        return wav.array()
    }

    /** The catalogue items in the user's wallet. */
    private fun owned() = catalogue().map { it.second }.filter { it.text("id") in wallet }

    /**
     * The user's subscriptions: an active one of each offer (`data/subscription-types.json`) that a test's own grant put
     * in the wallet as `subscription-<type id>`; its id is the type's.
     */
    private fun subscriptions() = JsonArray((json.parseToJsonElement(file("subscription-types.json")!!.body) as JsonArray)
        .map { it.jsonObject }.filter { "subscription-${it.text("id")}" in wallet }.map { type ->
            json.parseToJsonElement("""{"typeId":${type.text("id")},"active":true,"id":${type.text("id")},""" +
                """"price":${type["subscriptionTypePrice"]},"state":"ACTIVE","subscriptionType":$type}""")
        })

    /** The library page: each of its grids ("library_<type>") holds the wallet's items of its type (none: an empty list). */
    private fun library(): Answer {
        val owned = owned()
        fun fill(e: JsonElement): JsonElement = (e as? JsonObject)?.let { o ->
            val data = (o["data"] as? JsonObject)?.let { if (o.text("template") == "grid") JsonObject(it + ("entries" to JsonArray(owned.filter { item -> item.isOf(o.text("id")) }))) else it }
            JsonObject(o + listOfNotNull(data?.let { "data" to it }) + ("substructure" to JsonArray((o["substructure"] as? JsonArray).orEmpty().map { fill(it) })))
        } ?: e
        return ok(fill(json.parseToJsonElement(file("structures/pages_my_library_page.json")!!.body)).toString())
    }

    /** A list structure named [id] with a [title], holding [items] (their JSON texts). */
    private fun list(id: String, title: String, items: List<String>, template: String = "vertical-list") =
        """{"id":"$id","name":"$id","template":"$template","data":{"title":${JsonPrimitive(title)}},"substructure":${items.joinToString(",", "[", "]")}}"""

    /**
     * Search over the catalogue: the items whose title holds the query (the quotes the app puts round it stripped)
     * and whose age rating ("ageRating", 0 when missing) lies within minRating..maxRating, each as its type's search
     * result. Quick results (suggestions) are one list; results are a tab per content type. No match: none.
     */
    private fun search(name: String, query: Map<String, String>): Answer {
        val q = query["q"].orEmpty().trim('\'', ' ')
        val ratings = (query["minRating"]?.toIntOrNull() ?: 0)..(query["maxRating"]?.toIntOrNull() ?: Int.MAX_VALUE)
        val found = catalogue().filter { (_, data) ->
            q.isNotEmpty() && data.text("title").contains(q, true) && (data["ageRating"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0) in ratings
        }
        fun result(item: JsonObject, data: JsonObject) =
            JsonObject(item + ("template" to JsonPrimitive(data.text("contentType").lowercase() + "-search-result"))).toString()
        val content = if (name == "fragments_search-quick-results") found.map { (item, data) -> result(item, data) } else {
            val tabs = found.groupBy({ it.second.text("contentType").lowercase() }, { (item, data) -> result(item, data) })
                .map { (type, items) -> list(type, type.replaceFirstChar { it.uppercase() }, items) }
            listOf("""{"id":"search_tabs","name":"search_tabs","template":"tabs-minimal","data":{},"substructure":${tabs.joinToString(",", "[", "]")}}""")
        }
        return ok(list(name, "Search", content))
    }

    private fun route(method: String, path: String, query: Map<String, String>, body: String, auth: String?): Answer {
        val p = path.trimEnd('/')
        Regex("/structure/([^/]+)(?:/fragment/([^/]+))?$").find(p)?.let {
            if (failsOnce(it.groupValues[1])) return fail(503, "the network is down")
            return structure(it.groupValues[1], it.groupValues[2].ifEmpty { null }, query)
                ?: fail(404, "no page ${it.groupValues[1]}")
        }
        // sign-in ("police" API)
        when {
            p.endsWith("/security/token/client") -> return ok(token(user = false))
            p.endsWith("/userToken") -> return if (field(body, "accessToken") in tokens) ok(token()) else fail(401, "unknown token")
            // a user's token renewed: asked with a client token, for the refresh token of a token it issued
            p.endsWith("/security/token/refresh") -> return if (auth?.removePrefix("Bearer ") in tokens &&
                field(body, "refreshToken")?.removePrefix("refresh-") in tokens) ok(token()) else fail(401, "unknown refresh token")
            // the web login page: the user signs in there, and it redirects to the app's redirectUrl with a code
            // (an access token that userToken takes)
            "/login/" in p -> {
                val code = "web-" + ids.incrementAndGet()
                tokens += code
                println("[stand-in] web login code: $code")
                return Answer(302, "", location = "${query["redirectUrl"] ?: return fail(400, "redirectUrl missing")}?code=$code")
            }
            p.endsWith("/sendOTP") -> {
                val msisdn = field(body, "msisdn") ?: return fail(400, "msisdn missing")
                val transaction = "otp-" + ids.incrementAndGet()
                val code = "%06d".format(random.nextInt(1_000_000))
                otps[transaction] = msisdn to code
                println("[stand-in] OTP code for $msisdn: $code (transaction $transaction)")
                // the phone's SMS, for the runner's "{otp}" and the tests (a system property: one for every class loader)
                System.setProperty("standin.otp", code)
                return ok("""{"otpTrxId":"$transaction"}""")
            }
            p.endsWith("/verifyOTP") -> {
                val issued = otps[field(body, "otpTrxId")]
                return if (issued != null && issued == field(body, "msisdn") to field(body, "otp")) {
                    otps.remove(field(body, "otpTrxId"))
                    profile = profile.replace("\"phone\":null", "\"phone\":\"${issued.first}\"") // the profile's phone is the number signed in
                    ok(token())
                } else Answer(401, """{"status":401,"error":"INVALID_OTP","message":"wrong code"}""")
            }
        }
        // devices
        if ("/device-limitation-api-v1/api/deviceregistration" in p) return when (method) {
            "PUT" -> {
                val id = field(body, "deviceId")?.toLong() ?: return fail(400, "deviceId missing")
                devices[id] = "Stand-in phone $id"; ok("")
            }
            "DELETE" -> { devices.clear(); ok("") }
            else -> if (path.endsWith("/")) {
                devices.entries.firstOrNull()?.let { ok("""{"deviceId":${it.key},"displayName":"${it.value}","installationUuid":"uuid-${it.key}"}""") }
                    ?: fail(404, "device not registered")
            } else ok(devices.entries.joinToString(",", "[", "]") { """{"deviceId":${it.key},"displayName":"${it.value}"}""" })
        }
        if (p.endsWith("/device")) return ok("""{"deviceId":${ids.incrementAndGet()}}""")
        // ratings, favourites
        Regex("/([^/]+)/rating/user/article$").find(p)?.let {
            val id = it.groupValues[1]
            return ok("""{"articleId":${id.toLongOrNull() ?: 0},"deviceId":0,"partnerUserId":"stand-in-user","score":${ratings[id] ?: 0}}""")
        }
        if (p.endsWith("/rating") && method == "PUT") {
            val o = json.parseToJsonElement(body).jsonObject
            ratings[o.getValue("articleId").jsonPrimitive.content] = o.getValue("score").jsonPrimitive.content.toInt()
            return ok("")
        }
        Regex("/([^/]+)/like$").find(p)?.let { m ->
            return ok(favourites[m.groupValues[1]].orEmpty().joinToString(",", "[", "]") { "\"$it\"" })
        }
        Regex("/like/([^/]+)/([^/]+)$").find(p)?.let { m ->
            val set = favourites.getOrPut(m.groupValues[1]) { ConcurrentHashMap.newKeySet() }
            if (method == "DELETE") set -= m.groupValues[2] else set += m.groupValues[2]
            return ok("")
        }
        // texts, profile, newsletter, version
        Regex("/([^/]+)/i18n$").find(p)?.let { return file("i18n/${it.groupValues[1]}.json") ?: file("i18n/en.json")!! }
        if (p.endsWith("/user/profile")) {
            if (method == "PUT") {
                val old = json.parseToJsonElement(profile).jsonObject
                profile = JsonObject(old + json.parseToJsonElement(body).jsonObject.filterValues { it !is kotlinx.serialization.json.JsonNull }).toString()
            }
            return ok(profile)
        }
        if (p.endsWith("/er/email")) {
            val address = field(body, "address") ?: return fail(400, "address missing")
            val id = ids.incrementAndGet()
            return if (newsletter.putIfAbsent(address, id) == null) ok("""{"emailId":$id}""") else fail(409, "already subscribed")
        }
        // the published version (-Dstandin.version=FILE picks another data file, as version-optional.json) is an update
        // only when it is newer than the asking app's; otherwise no update
        if (p.endsWith("/appVersionCheck")) {
            val published = file(System.getProperty("standin.version") ?: "version.json")!!
            val code = Regex("\"versionCode\":(\\d+)").find(published.body)?.groupValues?.get(1)?.toLong() ?: 0
            return if (code > (query["version"]?.toLongOrNull() ?: 0)) published else fail(404, "no update")
        }
        // Firebase Remote Config values (key -> string), for its stand-in; a query (?inAppLogin=false) sets those fields
        // of appConfiguration, for a run or a test of another configuration
        if (p.endsWith("/remote-config")) return ok(query.entries.fold(file("remote-config.json")!!.body) { text, (key, value) ->
            text.replace(Regex("""(\\"$key\\":)[^,}\\]+"""), "$1$value")
        })
        // content, wallet: nothing is bought here, so the wallet holds only the free games delivered and what a test
        // granted, and delivery is refused; the wallet is paged by offset and limit, its count "first-last/total"
        if (p.endsWith("/wallet/userarticles")) {
            val types = query["inclContTypes"]?.split(',')
            val all = owned().filter { types == null || it.text("contentType") in types }
            val offset = query["offset"]?.toIntOrNull() ?: 0
            val page = paged(all, query).map { """{"id":${it.text("id")},"contentType":"${it.text("contentType")}","isCollection":false}""" }
            return ok("""{"walletIds":${page.joinToString(",", "[", "]")},"x-result-count":"$offset-${offset + page.size}/${all.size}"}""")
        }
        // one article's wallet entry, with the article: from the same wallet
        if (p.endsWith("/wallet/walletarticle/article")) {
            val id = p.substringBefore("/wallet/").substringAfterLast('/')
            return owned().firstOrNull { it.text("id") == id }?.let { ok("""{"id":$id,"article":$it}""") } ?: fail(404, "not in the wallet")
        }
        if (p.endsWith("/purchase/ArticlePurchaseOptions")) return purchaseOptions(p.substringBefore("/purchase/").substringAfterLast('/'))
        if (p.endsWith("/song") && method == "POST") {
            val id = field(body, "id")
            val preview = owned().none { it.text("id") == id }
            val url = "https://backend.example/${if (preview) "preview" else "audio"}/$id.wav"
            return ok("""{"url":"$url","isPreview":$preview,"ticket":"${if (preview) "preview" else "full"}","purchasable":[]}""")
        }
        // a track's audio: the whole of it (3 s), or a preview (2 s) for one the user has not bought; a download's name
        // ends in .mp3 (the app files a download by its URL's extension), its bytes are the same tone. A game's trailer
        // is the tone too (2 s): Robolectric's ExoPlayer decodes no video
        Regex("/(audio|preview|trailer)/[^/]+\\.(wav|mp3)$").find(p)?.let {
            return Answer(200, "", bytes = tone(if (it.groupValues[1] == "audio") 3 else 2), type = "audio/wav")
        }
        // delivery: a free game (a catalogue game without prices) is delivered to anyone who asks, and a downloaded one is
        // recorded in the wallet (the user took it), a track to one whose wallet holds it, anything else is not
        if (Regex("/(game|song)/download$|/play(game|song)$").containsMatchIn(p)) {
            val id = field(body, "articleId")
            val free = catalogueGame(id)?.let { it["prices"] == null } == true
            val track = "/song/" in p && owned().any { it.text("id") == id }
            if (!free && !track) return fail(403, "not bought")
            if (free && p.endsWith("/game/download")) changeWallet { (it + listOfNotNull(id)).distinct() }
            val uri = if (track) "audio/$id.mp3" else if ("/play" in p) "play/$id" else "apk/$id.apk"
            return ok("""{"uri":"https://backend.example/$uri","walletArticleId":$id}""")
        }
        // a game's package: a small text file that names the package it holds (the installer's part, ScreenProbe.install, reads it)
        Regex("/apk/([^/.]+)[^/]*$").find(p)?.let {
            val id = it.groupValues[1]
            return ok("APK of game $id, package ${(catalogueGame(id)?.get("item") as? JsonObject)?.text("appIdentifier")}")
        }
        // subscriptions and payments: they answer, and grant nothing
        when {
            Regex("/mss-payment-service-v1/api/[^/]+/subscription$").containsMatchIn(p) ->
                return ok("""{"response":{"state":"INACTIVE","status":402,"message":"payments are not taken by the stand-in"}}""")
            // a voucher is a payment: every code is refused, with the error code the app's status dialog names
            p.endsWith("/voucher/consumption/subscription") ->
                return Answer(400, """{"status":400,"error":"VOUCHER_NOT_FOUND_FOR_CODE","message":"unknown voucher"}""")
            p.endsWith("/subscription/type") -> return file("subscription-types.json")!!
            p.endsWith("/subscription") && method == "GET" -> return ok(subscriptions().toString())
            p.endsWith("/subscription") && method == "POST" ->
                return ok("""{"type":"redirect","url":"https://backend.example/checkout","options":[],"paymentStatus":"PENDING","subscriptionId":0}""")
            Regex("/subscription/[^/]+$").containsMatchIn(p) && method == "DELETE" -> {
                val entry = "subscription-" + p.substringAfterLast('/')
                if (entry !in wallet) return fail(404, "no such subscription")
                changeWallet { it - entry }
                return ok("")
            }
            p.endsWith("/purchase/ArticleOneTimePurchase") ->
                return ok("""{"purchaseToken":"pending-${ids.incrementAndGet()}","skipPinVerification":false,"paymentTransactionUuid":"tx-${ids.get()}"}""")
            p.endsWith("/purchase/VerifyOneTimePurchasePin") -> return fail(402, "payments are not taken by the stand-in")
            p.endsWith("/partner/getRedirectionUrl") -> return ok("""{"url":"https://localhost/?status=403&message=USER_DECLINED_PURCHASE_DURING_CONFIRMATION"}""")
        }
        return fail(404, "no stand-in for $method $path")
    }
}
