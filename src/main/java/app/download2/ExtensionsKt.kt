/*
 * Collects app-wide helpers: routing deep links to navigation destinations, reading values from a
 * remote configuration tree, converting catalog articles into ArticleModel, recording purchases
 * and download states through repositories, plus small formatting, preference, image and
 * platform-compat utilities. A deep link passes through stripDeepLinkPrefix, resolveStructureType
 * and resolveTitle inside handleDeepLink and usually ends in navigateToGenericScreen, which puts a
 * serialized structure under the "data" argument that isCurrentRoute later compares. Configuration
 * reads go through findConfigValue, which walks substructures with findCustomProperties; the theme
 * and color helpers parse its JSON output. The wallet and download updates read the shared
 * ConnectorHolder.connector and launch coroutines on Dispatchers.IO, so callers return before the
 * writes finish.
 */
package app.download2

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.format.DateUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import coil.ImageLoader
import coil.request.ImageRequest
import com.google.android.exoplayer2.ExoPlayer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evtetra.mca.MainActivity
import android.app.Application
import app.loading.AsyncViewHost
import actions.SetTitleAction
import app.data.Repositories
import app.data.collection.CollectionRepository
import app.data.library.AudiobookLibrary
import app.data.addArticle
import app.data.addArticles
import app.data.collection.getCollection
import app.data.update
import app.data.updateStatus
import app.favorites.local.TranslationsManager
import app.ui.support.SharedUtils
import androidx.core.graphics.drawable.toBitmap
import app.domain.ArticleDto
import app.ui.theme.DefaultPalettes
import app.structure.ConnectorHolder
import app.common.putPreference
import app.ui.theme.ColorPalette
import app.ui.render.CompositionLocals.LocalRemoteConfiguration
import app.ui.render.StructureBuilder
import app.ui.compose.SearchCategory
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import catalog.model.CollectionInfo
import content.models.Article
import content.models.CollectionArticle
import content.models.ContentType
import es.vodafone.games.R
import io.NavigationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.RemoteConfiguration
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import app.ui.render.buildGenreStructure

/**
 * Maps a content-type string to the translated detail-screen heading for tracks, albums and
 * playlists; any other type gives null, which handleDeepLink passes on as the ArticleModel title.
 */
fun getSectionTitle(activity: MainActivity, name: String, translations: TranslationsManager): String? {
    return when (name) {
        "FULL_TRACK_MUSIC" -> translations.translate(activity.getString(R.string.trackDetails))
        "ALBUM" -> translations.translate(activity.getString(R.string.albumDetails))
        "PLAYLIST" -> translations.translate(activity.getString(R.string.playListDetails))
        else -> null
    }
}

/**
 * Picks the PackageManager overload by SDK level, because the PackageInfoFlags form exists only
 * from API 33. Both branches throw NameNotFoundException for a package that is not installed.
 */
fun getPackageInfoCompat(manager: PackageManager, packageName: String): PackageInfo {
    return if (Build.VERSION.SDK_INT >= 33) {
        manager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
    } else {
        manager.getPackageInfo(packageName, 0)
    }
}

/**
 * Reads three entries from the "staticContent" section of the configuration tree. Any entry that
 * is missing becomes an empty string, so the map always has all three keys.
 */
fun getStaticContentLinks(config: ArticleDto?): Map<String, String> {
    val sn = findConfigValue(config, "isExternalRedirect", "staticContent", false) ?: ""
    val tncSn = findConfigValue(config, "termsAndConditionsUrl", "staticContent", false) ?: ""
    val ppSn = findConfigValue(config, "privacyPolicyUrl", "staticContent", false) ?: ""
    return mapOf(
        "isExternalRedirect" to sn,
        "termsAndConditionsUrl" to tncSn,
        "privacyPolicyUrl" to ppSn,
    )
}

/**
 * Parses the receiver with parseDate and returns the calendar year as text. A blank or
 * unparseable-but-caught input makes the elvis return an empty string instead of a year.
 */
fun String.getYear(format: String?): String {
    val cal = Calendar.getInstance()
    cal.time = parseDate(format) ?: return ""
    return cal.get(Calendar.YEAR).toString()
}

/**
 * Turns an incoming deep link into a navigation call; the structure type picks the branch and the
 * last path segment, without its query, is the id.
 */
fun handleDeepLink(
    navigation: NavHostController,
    activity: MainActivity,
    deepLink: Uri?,
    translations: TranslationsManager,
    action: (SetTitleAction) -> Unit,
) {
    // A null link is ignored, and runCatching below swallows any parsing or navigation exception,
    // so a malformed link simply leads nowhere.
    if (deepLink == null) return
    runCatching {
        val uri = deepLink.toString()
        val structureType = resolveStructureType(activity, stripDeepLinkPrefix(activity, uri))
        val pathSegments = uri.split("/")
        val lastSegment = pathSegments.last()
        // For a last segment such as "42?name=x" the id is "42"; without a "?" the whole segment
        // is used.
        val structureId = lastSegment.split("?")[0]
        val title = resolveTitle(activity, uri, structureId)

        when (structureType) {
            "Gymondo", "Podimo", "Welcome", "Audiobooks", "Games", "Music" -> {
                // Section-level links do not navigate; they only hand the section name to the
                // caller through a title action.
                action(SetTitleAction(structureType))
            }
            "GAME" -> {
                navigation.navigate("GameDetails/$structureId/pages_games_details/false")
            }
            "list" -> {
                // Takes everything after the first "?" and splits it into key=value pairs. A
                // "list" link without a query makes index 1 throw, and runCatching then drops the
                // link.
                val qParts = lastSegment.split("?")[1].split("&")
                val (_, obj, params) = StructureBuilder.buildListStructure(qParts, null)
                obj.put(
                    "structure",
                    JSONObject()
                        .put("name", "pages_games_genre_details")
                        .put("params", params)
                )
                navigation.navigateToGenericScreen(obj.toString())
            }
            "category", "genre" -> {
                // Only the third component of the built category structure is used; it is
                // serialized with Gson as the "data" argument.
                val (_, _, actionData) =
                    StructureBuilder.buildCategoryStructure(structureId, stripDeepLinkPrefix(activity, uri), title)
                navigation.navigateToGenericScreen(Gson().toJson(actionData))
            }
            "PLAYLIST", "ALBUM", "FULL_TRACK_MUSIC" -> {
                val articleModel = ArticleModel(
                    id = structureId,
                    title = getSectionTitle(activity, structureType, translations),
                    contentType = structureType,
                )
                navigation.navigateToGenericScreen(StructureBuilder.buildArticleStructure(articleModel, null))
            }
            "ARTIST", "AUTHOR", "AUDIO_BOOK" -> {
                // The second-to-last path segment gives the display name, with hyphens turned into
                // spaces: ".../some-name/42" yields the title "some name" and id "42".
                val authorName = pathSegments[pathSegments.size - 2].replace("-", " ")
                val articleModel = ArticleModel(
                    id = structureId,
                    title = authorName,
                    contentType = structureType,
                )
                navigation.navigateToGenericScreen(StructureBuilder.buildArticleStructure(articleModel, null))
            }
            else -> {
                // Any type not listed above is handled as a genre or publisher link by
                // buildGenreActionData.
                navigation.navigateToGenericScreen(
                    buildGenreActionData(deepLink, activity, structureId, structureType)
                )
            }
        }
    }
}

/**
 * Looks for "defaultTheme" == "Dark" in the JSON form of the "configurations_colors" section. When
 * the section is missing, findConfigValue returns the text "null", which parses to JsonNull;
 * asJsonObject then throws, and the catch returns false.
 */
fun isDefaultThemeDark(config: ArticleDto?): Boolean {
    return try {
        val cs = findConfigValue(config, "configurations_colors", "configurations_colors", true)
        JsonParser.parseString(cs).asJsonObject.get("defaultTheme")?.asString == "Dark"
    } catch (e: Exception) {
        false
    }
}

/**
 * The app's preferences, the file MainApplication keeps as its preferenceHelper (named after the
 * package).
 */
private val Application.preferenceHelper: SharedPreferences
    get() = getSharedPreferences(packageName, Context.MODE_PRIVATE)

/**
 * An absent key counts as a first run, so this is true until markFirstRunDone stores false.
 */
fun Application.isFirstRun(): Boolean = preferenceHelper.getBoolean("isFirstRun", true)

/**
 * Downloading, pending and paused states all count as in progress; a null item never does.
 */
fun isDownloadInProgress(item: WalletItem?): Boolean =
    item != null && (item.status == PurchaseState.Downloading.value ||
            item.status == PurchaseState.Pending.value ||
            item.status == PurchaseState.Paused.value)

fun isTrackOrAlbum(article: ArticleModel?): Boolean {
    if (article == null) return false
    return article.contentType == ContentType.Track.value ||
            article.contentType == ContentType.Album.value
}

/**
 * A route matches if the current destination route contains the item's route, or if the "data"
 * argument set by navigateToGenericScreen equals the item's route after its first "/". For
 * "GenericScreen/abc" that compares against "abc". Any exception yields false.
 */
fun isCurrentRoute(stateHost: NavBackStackEntry?, item: NavigationItem): Boolean =
    runCatching {
        stateHost?.destination?.route?.contains(item.route) == true ||
                stateHost?.arguments?.getString("data", "") == item.route.substringAfter("/")
    }.getOrDefault(false)

/**
 * Polls the player and logs an analytics event at each quarter of playback.
 */
suspend fun monitorProgress(player: ExoPlayer, articleId: String, articleName: String, isPlaying: Boolean) {
    var lastPercent = -1
    while (isPlaying) {
        // Player position and duration are read on the main dispatcher, because ExoPlayer must be
        // accessed from its application thread. A position of 30000 ms in a 120000 ms track gives
        // 25.
        val percent = withContext(Dispatchers.Main) {
            (player.currentPosition.toFloat() / player.duration * 100).toInt()
        }
        // Reports each 25% step once
        if (lastPercent != percent && percent % 25 == 0) {
            SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().updateArticle(articleName, articleId, "Progress $percent%", null))
            lastPercent = percent
        }
    }
}

/**
 * Passes the structure string as a Serializable under "data", the key that isCurrentRoute and the
 * generic screen read. If no destination with route "GenericScreen" exists, nothing happens.
 */
fun NavHostController.navigateToGenericScreen(sa: String) {
    val bundle = Bundle().apply { putSerializable("data", sa) }
    val id = findDestination("GenericScreen")?.id
    if (id != null) {
        navigate(id, bundle)
    }
}

fun Application.setAnalyticsOpen(value: Boolean) {
    // Stores the analytics-open flag in the package-named preferences through putPreference.
    putPreference(preferenceHelper, "isAnalyticOpen", value)
}

fun Application.markFirstRunDone() {
    // The check makes the fetchConfig event fire only once; after it, the flag is false and later
    // calls do nothing.
    if (preferenceHelper.getBoolean("isFirstRun", true)) {
        SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchConfig())
        putPreference(preferenceHelper, "isFirstRun", false)
    }
}

/**
 * Converts a catalog Article into an ArticleModel. An empty genre list makes runCatching return ""
 * as the genre.
 */
fun Article.toEntryModel(): ArticleModel {
    val genre = runCatching { genres[0].name }.getOrDefault("")
    return ArticleModel(
        id = id,
        title = title,
        contentType = contentType.toContentTypeString(),
        developer = developerName,
        licensor = licensorName,
        genre = genre,
        imageUrl = imageUrl,
        collectionInfo = audioContentInfo?.let { aci ->
            CollectionInfo(aci.articleId?.toString(), aci.name, aci.trackNumber, aci.volumeNumber)
        },
        artistName = artistName,
        artistId = artistId?.toString(),
        releaseYear = releaseDate,
        prices = Gson().toJsonTree(subscriptionPrices).asJsonArray,
    )
}

fun CollectionArticle.toCollectionModel(): ArticleModel {
    // Each entry goes through toEntryModel and is stored as a JSON object. The wallet and download
    // helpers read these objects back by their "id" key; a null entry list leaves
    // collectionEntries null.
    val children = collectionEntries?.let { entries ->
        val models = entries.map { it.toEntryModel() }
        val array = JsonArray()
        for (model in models) {
            array.add(GsonBuilder().create().toJsonTree(model))
        }
        array
    }
    val genre = runCatching { genres[0].name }.getOrDefault("")
    return ArticleModel(
        id = id,
        title = title,
        contentType = contentType.toContentTypeString(),
        developer = developerName,
        licensor = licensorName,
        genre = genre,
        collectionEntries = children,
    )
}

/**
 * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
 * IllegalArgumentException otherwise, which is turned into null.
 */
fun String.toColorOrNull(): ComposeColor? {
    return try {
        ComposeColor(Color.parseColor(this))
    } catch (e: Exception) {
        null
    }
}

/**
 * The when is exhaustive over ContentType, so a new enum value will not compile until it is mapped
 * here. Game and CloudGame share "GAME".
 */
fun ContentType.toContentTypeString(): String = when (this) {
    ContentType.Track -> "FULL_TRACK_MUSIC"
    ContentType.Album -> "ALBUM"
    ContentType.OnlineGame -> "ONLINE_GAME"
    ContentType.Game, ContentType.CloudGame -> "GAME"
    ContentType.Playlist -> "PLAYLIST"
    ContentType.Artist -> "ARTIST"
    ContentType.Audiobook -> "AUDIO_BOOK"
    ContentType.AudiobookChapter -> "AUDIO_BOOK_CHAPTER"
}

/** Receiver form of updateWalletItemStatus, as the bottom sheet's download click calls it. */
@JvmName("updateWalletItemStatusOf")
fun WalletItem?.updateWalletItemStatus(status: String, article: ArticleModel?) = updateWalletItemStatus(this, status, article)

/**
 * Writes the new status to the wallet item in the background, then mirrors it onto the per-entry
 * download records of audiobooks and albums.
 */
fun updateWalletItemStatus(item: WalletItem?, status: String, article: ArticleModel?) {
    // A null item or an unchanged status skips all work, including the entry updates.
    if (item == null || item.status == status) return
    CoroutineScope(Dispatchers.IO).launch {
        val application = ConnectorHolder.connector.application
        val projectDetails = ConnectorHolder.connector.projectDetails
        val driverFactory = ConnectorHolder.connector.driverFactory
        // The wallet update runs first and its errors are swallowed by catch, so the entry updates
        // below still run after a failed write.
        Repositories.walletItems(application, driverFactory, projectDetails)
            .update(item.copy(status = status))
            .catch { }
            .collect { }

        if (article != null && article.contentType == "AUDIO_BOOK") {
            // Entry ids come from the embedded collection JSON; an entry without "id" contributes
            // "". A status string unknown to PurchaseState.fromValue is stored as Downloadable.
            val ids = article.collectionEntries?.map { it.asJsonObject.get("id")?.asString ?: "" } ?: emptyList()
            val downloadsApplication = ConnectorHolder.connector.application
            val downloadsProjectDetails = ConnectorHolder.connector.projectDetails
            val downloadsDriverFactory = ConnectorHolder.connector.driverFactory
            Repositories.downloads(downloadsApplication, downloadsDriverFactory, downloadsProjectDetails)
                .updateStatus(article.contentType, ids, PurchaseState.fromValue(status) ?: PurchaseState.Downloadable)
                .collect { }
            return@launch
        }
        // Albums use their embedded entries when there are any; otherwise the collection is
        // fetched by getCollectionEntries and the ids of the returned articles are updated.
        if (article != null && article.contentType == "ALBUM") {
            if ((article.collectionEntries?.size() ?: 0) > 0) {
                val ids = article.collectionEntries?.map { it.asJsonObject.get("id")?.asString ?: "" } ?: emptyList()
                val downloadsApplication = ConnectorHolder.connector.application
                val downloadsProjectDetails = ConnectorHolder.connector.projectDetails
                val downloadsDriverFactory = ConnectorHolder.connector.driverFactory
                Repositories.downloads(downloadsApplication, downloadsDriverFactory, downloadsProjectDetails)
                    .updateStatus(article.contentType, ids, PurchaseState.fromValue(status) ?: PurchaseState.Downloadable)
                    .collect { }
            } else {
                getCollectionEntries(article) { entries ->
                    val entriesApplication = ConnectorHolder.connector.application
                    val entriesProjectDetails = ConnectorHolder.connector.projectDetails
                    val entriesDriverFactory = ConnectorHolder.connector.driverFactory
                    Repositories.downloads(entriesApplication, entriesDriverFactory, entriesProjectDetails)
                        .updateStatus(
                            article.contentType,
                            entries.map { it.id },
                            PurchaseState.fromValue(status) ?: PurchaseState.Downloadable
                        )
                        .collect { }
                }
            }
        }
    }
}

fun String.toHttpsUrl(): String = when {
    startsWith("https") -> this
    startsWith("http:") -> replace("http:", "https:")
    else -> "https:$this"
}

/**
 * Reports whether the installer package is one of the two listed store packages. API 30 and above
 * use getInstallSourceInfo, older levels the older installer call; any throwable counts as not
 * installed from a store.
 */
fun isInstalledFromStore(context: Context): Boolean {
    val stores = listOf("com.android.vending", "com.google.android.feedback")
    val packageName = context.packageName
    val installer = try {
        if (Build.VERSION.SDK_INT >= 30) {
            context.packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(packageName)
        }
    } catch (e: Throwable) {
        null
    }
    return installer != null && stores.contains(installer)
}

/**
 * Returns true for an empty argument list, since all is vacuously true.
 */
fun <T> areAllNull(vararg values: T): Boolean = values.all { it == null }

fun twoNewlines(): String = "\n\n"

/**
 * Records a purchased article in the user's wallet, and for audiobooks and albums also records
 * their entries.
 */
fun addPurchasedArticleToUserWallet(article: ArticleModel) {
    // A missing id or content type becomes "", which is what gets added to the wallet.
    val articleId = runCatching { article.articleId ?: "" }.getOrDefault("")
    val contentType = runCatching { article.contentType ?: "" }.getOrDefault("")

    CoroutineScope(Dispatchers.IO).launch {
        val application = ConnectorHolder.connector.application
        val projectDetails = ConnectorHolder.connector.projectDetails
        val driverFactory = ConnectorHolder.connector.driverFactory
        Repositories.wallet(application, driverFactory, projectDetails)
            .addArticle(articleId, contentType)
            .catch { }
            .collect { }
    }
    // For audiobooks the chapter ids go into AudiobookLibrary; the remote source is attached only
    // when Repositories.isRemoteEnabled() is true. The early return keeps the album branch from
    // running.
    if (contentType == ContentType.Audiobook.value) {
        val ids = article.collectionEntries?.map { it.asJsonObject.get("id")?.asString ?: "" }
        if (ids != null) {
            CoroutineScope(Dispatchers.IO).launch {
                val application = ConnectorHolder.connector.application
                val projectDetails = ConnectorHolder.connector.projectDetails
                val driverFactory = ConnectorHolder.connector.driverFactory
                AudiobookLibrary(
                    Repositories.audiobookLocalSource(application, driverFactory, projectDetails),
                    if (Repositories.isRemoteEnabled()) {
                        Repositories.audiobookRemoteSource(application, projectDetails)
                    } else {
                        null
                    },
                ).addArticles(ids)
                    .catch { }
                    .collect { }
            }
        }
        return
    }
    // Albums with embedded entries add their ids to the album repository. Without embedded entries
    // the collection is fetched and each entry goes back through this function as its own
    // ArticleModel, so each track also gets a wallet record.
    if (contentType == ContentType.Album.value) {
        if ((article.collectionEntries?.size() ?: 0) > 0) {
            val ids = article.collectionEntries?.map { it.asJsonObject.get("id")?.asString ?: "" }
            if (ids != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    val application = ConnectorHolder.connector.application
                    val projectDetails = ConnectorHolder.connector.projectDetails
                    val driverFactory = ConnectorHolder.connector.driverFactory
                    Repositories.albums(application, driverFactory, projectDetails)
                        .addArticles(ids)
                        .catch { }
                        .collect { }
                }
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                getCollectionEntries(article) { entries ->
                    entries.forEach { addPurchasedArticleToUserWallet(it.toEntryModel()) }
                }
            }
        }
    }
}

/**
 * Loads the image with Coil. Because the placeholder drawable is also set as the error image, a
 * failed load usually still returns a bitmap of that placeholder.
 */
suspend fun Uri.asArtworkBitmap(context: Context): Bitmap? {
    val imageLoader = ImageLoader.Builder(context).build()
    val imageRequest = ImageRequest.Builder(context)
        .data(this)
        .placeholder(R.drawable.ic_track_placeholder)
        .error(R.drawable.ic_track_placeholder)
        .build()
    val drawable = imageLoader.execute(imageRequest).drawable
    return drawable?.let { it.toBitmap() }
}

/**
 * Returns a blurred copy and leaves the input bitmap unchanged. The ARGB_8888 mutable copy matches
 * the U8_4 element the blur script uses and can receive the output. RenderScript accepts radii
 * greater than 0 and up to 25.
 */
fun blurBitmap(radius: Float, applicationContext: Context, bitmap: Bitmap): Bitmap {
    val mutableBitmap = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888, true)
    val renderScript = RenderScript.create(applicationContext, RenderScript.ContextType.NORMAL)
    val input = Allocation.createFromBitmap(renderScript, mutableBitmap)
    val output = Allocation.createTyped(renderScript, input.type)
    val blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
    blur.setRadius(radius)
    blur.setInput(input)
    blur.forEach(output)
    // The result is copied back before the allocations, script and context are destroyed; the
    // order matters, because the destroyed objects cannot be used again.
    output.copyTo(mutableBitmap)
    input.destroy()
    output.destroy()
    blur.destroy()
    renderScript.destroy()
    return mutableBitmap
}

/**
 * Splits on single spaces, so repeated spaces give empty words that are kept; "hello  world"
 * becomes "Hello  World".
 */
fun capitalizeWords(str: String): String {
    return str.split(" ")
        .map { word ->
            word.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
        }
        .joinToString(" ")
}

/**
 * Checks for "<gameId>.apk" in the app's external files directory.
 */
fun hasApkFile(context: Context, gameId: String): Boolean =
    File(context.getExternalFilesDir(null)?.absolutePath.toString(), "/$gameId.apk").exists()

/**
 * Starts from null until the first collection, so the State is nullable even though the StateFlow
 * always has a value.
 */
@Composable
fun <T> StateFlow<T>.collectState(): State<T?> =
    collectAsState(initial = null, context = EmptyCoroutineContext)

/**
 * A blank receiver gives null. With a caller format both attempts use it, so a mismatch throws
 * from the second parse; with no format, a millisecond timestamp is tried before the pattern
 * without milliseconds.
 */
fun String.parseDate(format: String?): Date? {
    if (isBlank()) return null
    // Falls back to the pattern without milliseconds
    return try {
        SimpleDateFormat(format ?: "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(this)
    } catch (e: Exception) {
        SimpleDateFormat(format ?: "yyyy-MM-dd'T'HH:mm:ss'Z'").parse(this)
    }
}

/**
 * "list" links take their title from the "name" query parameter and "category" links from "genre";
 * other types, or a missing parameter, use the default, which handleDeepLink passes as the
 * structure id.
 */
fun resolveTitle(activity: MainActivity, uri: String, defaultTitle: String): String {
    val u = Uri.parse(uri)
    val structureType = resolveStructureType(activity, stripDeepLinkPrefix(activity, uri))
    if (structureType == "list") {
        return u.getQueryParameter("name") ?: defaultTitle
    }
    if (structureType == "category") {
        return u.getQueryParameter("genre") ?: defaultTitle
    }
    return defaultTitle
}

/**
 * 3725 gives 1h, 2m, 5s, so "1h 2m 5s". A zero part is dropped along with its space, so 3600 gives
 * "1h " with a trailing space, and 0 gives "".
 */
fun formatDuration(durationSeconds: Long): String {
    val hours = durationSeconds / 3600
    val minutes = (durationSeconds % 3600) / 60
    val remainingSeconds = durationSeconds % 60

    val hoursText = if (hours > 0) "${hours}h" else ""
    val minutesText = if (minutes > 0) "${minutes}m" else ""
    val secondsText = if (remainingSeconds > 0) "${remainingSeconds}s" else ""
    return hoursText + (if (hours > 0) " " else "") + minutesText + (if (minutes > 0) " " else "") + secondsText
}

/**
 * Pairs colon-separated parts with units from the right: "01:02:03" gives "01h 02m 03s " (trailing
 * space). More than four parts empty the unit list, and removeLast throws NoSuchElementException.
 */
fun String.formatDurationLabel(): String {
    val items = trim().split(":").toMutableList()
    val units = arrayListOf("d", "h", "m", "s")
    var label = ""
    while (items.isNotEmpty()) {
        label = items.removeLast() + units.removeLast() + " " + label
    }
    return label
}

/**
 * DateUtils.formatElapsedTime gives "MM:SS" or "H:MM:SS", so 65 gives "01:05" and 3725 "1:02:05";
 * null stays null.
 */
fun formatElapsed(seconds: Long?): String? =
    seconds?.let { DateUtils.formatElapsedTime(it) }

/**
 * Chooses the action button's string resource from login state, content type and whether the
 * article's offers match one of the user's subscriptions.
 */
fun getActionLabelRes(
    contentType: ArticleModel?,
    isLoggedIn: Boolean,
    userSubscriptions: List<Long>,
    includeUnlockPrompt: Boolean = false,
    isArtist: Boolean = false,
    forceLabel: Int? = null,
): Int {
    val isTrackOrAlbumContent = isTrackOrAlbum(contentType)

    var offerMatchesActiveSubs = false
    if (userSubscriptions.isNotEmpty()) {
        val isMusic = isTrackOrAlbum(contentType)
        val offerSubscriptionIds = ArrayList<Long>()
        // Collects the "SubscriptionTypeId" values from each price's "offerAttributes". With offer
        // id 7 and user subscriptions [7], offerMatchesActiveSubs is true for games; for music it
        // also needs includeUnlockPrompt.
        contentType?.prices?.forEach { price ->
            for (attr in price.asJsonObject.get("offerAttributes").asJsonArray) {
                if (attr.asJsonObject.get("key").asString == "SubscriptionTypeId") {
                    offerSubscriptionIds.add(attr.asJsonObject.get("value").asLong)
                }
            }
        }
        val matches = offerSubscriptionIds.any { userSubscriptions.contains(it) }
        offerMatchesActiveSubs = if (isMusic) matches && includeUnlockPrompt else matches
    }

    // Track and album content returns here: sign-in when logged out, a listen label when isArtist
    // is set (listen now for a single track, listen all otherwise), else the no-subscription
    // label.
    if (isTrackOrAlbumContent) {
        if (!isLoggedIn) return R.string.musicSignIn
        if (isArtist) {
            return if (contentType?.contentType == ContentType.Track.value) {
                R.string.musicListenNow
            } else {
                R.string.goPlayListenAll
            }
        }
        return R.string.musicNoActiveSubscription
    }

    // Checks run in order, so a logged-out user sees the sign-in label even when forceLabel is
    // set, and forceLabel is used only after a subscription match.
    return when {
        !isLoggedIn -> R.string.gamesSignIn
        !offerMatchesActiveSubs -> R.string.gameNoActiveSubscription
        forceLabel != null -> forceLabel
        contentType?.contentType == ContentType.OnlineGame.value -> R.string.goPlayLabel
        else -> R.string.btnDiscover
    }
}

/**
 * Fetches the article's collection and calls onEntries once per emitted collection, with an empty
 * list when it has no entries. A null article or id queries with "", and flow errors go to
 * handleUserPermissionException.
 */
suspend fun getCollectionEntries(
    article: ArticleModel?,
    onEntries: suspend (List<Article>) -> Unit,
) {
    val projectDetails = ConnectorHolder.connector.projectDetails
    val application = ConnectorHolder.connector.application
    val driverFactory = ConnectorHolder.connector.driverFactory
    val articleId = article?.articleId ?: ""
    CollectionRepository(Repositories.collections(application, driverFactory, projectDetails))
        .getCollection(articleId)
        .catch { e -> handleUserPermissionException(e) { } }
        .collect { collection ->
            onEntries(collection.collectionEntries ?: emptyList())
        }
}

fun stripDeepLinkPrefix(activity: MainActivity, uri: String): String {
    return uri.replace("${activity.getString(R.string.deeplink_scheme)}://${activity.getString(R.string.deeplink_host)}", "")
}

/**
 * Checks run from top to bottom and the first match wins: exact section paths first, then
 * share-path prefixes.
 */
fun resolveStructureType(activity: MainActivity, url: String): String {
    val pathParts = url.split("/").filter { it.isNotEmpty() }
    // The fallback type is the second non-empty path segment, so "/x/y/z" gives "y".
    val segment = pathParts.getOrNull(1) ?: ""

    return when {
        url == activity.getString(R.string.games_prefix) -> "Games"
        url == activity.getString(R.string.music_prefix) -> "Music"
        url == activity.getString(R.string.audiobooks_prefix) -> "Audiobooks"
        url == activity.getString(R.string.gymondo_prefix) -> "Gymondo"
        url == activity.getString(R.string.podimo_prefix) -> "Podimo"
        url == activity.getString(R.string.welcome_prefix) -> "Welcome"
        url.startsWith(activity.getString(R.string.artists_share_url_path)) -> "ARTIST"
        url.startsWith(activity.getString(R.string.author_share_url_path)) -> "AUTHOR"
        url.startsWith(activity.getString(R.string.tracks_share_url_path)) -> "FULL_TRACK_MUSIC"
        url.startsWith(activity.getString(R.string.playlist_share_url_path)) -> "PLAYLIST"
        url.startsWith(activity.getString(R.string.albums_share_url_path)) -> "ALBUM"
        url.startsWith(activity.getString(R.string.audiobook_share_url_path)) -> "AUDIO_BOOK"
        url.startsWith(activity.getString(R.string.games_share_url_path)) -> "GAME"
        // For games-list paths the type is the second segment without its query, so
        // "/a/list?name=x" gives "list".
        url.startsWith(activity.getString(R.string.games_list_share_url_path)) ->
            segment.split("?").filter { it.isNotEmpty() }.getOrNull(0) ?: ""
        else -> segment
    }
}

/**
 * Returns the "customProperties" map of the first entry whose "title" equals customProperty; with
 * no match, the incoming map is returned unchanged, which lets findConfigValue carry an earlier
 * result forward.
 */
fun findCustomProperties(
    customProperty: String?,
    customProperties: List<ArticleDto>,
    customPropertiesMap: Map<String, Any?>?,
): Map<String, Any?>? {
    var map = customPropertiesMap
    for (prop in customProperties) {
        if (prop.data["title"] == customProperty) {
            @Suppress("UNCHECKED_CAST")
            map = prop.data["customProperties"] as Map<String, Any?>?
            break
        }
    }
    return map
}

fun Application.getDarkModeFlag(): Boolean? {
    val prefs = preferenceHelper
    // contains separates "never set", returned as null, from a stored value, so callers can fall
    // back to the system theme.
    return if (prefs.contains("isDark")) preferenceHelper.getBoolean("isDark", true) else null
}

/**
 * Starts from the built-in dark or light palette and replaces it with the palette from the
 * configuration's "variables Dark" or "variables Light" section; a parsing failure keeps the
 * built-in palette.
 */
fun getExtendedColors(config: ArticleDto?, extended: Boolean): ColorPalette {
    var colors = if (extended) DefaultPalettes.dark() else DefaultPalettes.light()
    val configColors = findConfigValue(
        config,
        "configurations_colors",
        if (extended) "variables Dark" else "variables Light",
        true
    ) ?: return colors
    try {
        colors = ColorPalette.from(Gson().fromJson(configColors, ColorPalette::class.java))
    } catch (e: Exception) {
    }
    return colors
}

/**
 * Requires the Application to implement ConnectorHolder; otherwise the cast throws
 * ClassCastException.
 */
fun Activity.getAppComponent(): AsyncViewHost =
    (application as ConnectorHolder).connector

/** The same, for callers that pass the activity. */
@JvmName("appComponentOf")
fun getAppComponent(activity: Activity): AsyncViewHost = activity.getAppComponent()

/**
 * Reads a "yyyy-MM-dd" prefix and prints it as "dd MMM, yyyy" with English month names.
 * SimpleDateFormat.parse ignores trailing text, so with showTime the full timestamp still parses.
 * Without showTime, an input lacking "T" makes substring throw.
 */
fun formatDate(str: String, showTime: Boolean): String {
    if (str.isEmpty()) return ""
    val value = if (showTime) str else str.substring(0, str.indexOf("T"))
    val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(value)
    return SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(date ?: "")
}

/**
 * Joins the amount, using the remote decimal separator, with the currency symbol: "4.99" with
 * separator "," gives "4,99" followed by the symbol. A code that Currency does not know is shown
 * as the code itself.
 */
@Composable
fun JsonObject.formatPrice(): String {
    val amount = get("amount").asString
    val remote = LocalRemoteConfiguration.current as RemoteConfiguration?
    val priceString = amount.replace(".", remote?.priceSeparator ?: ".")
    val currency = get("currency").asString
    val code = runCatching { Currency.getInstance(currency).symbol }.getOrDefault(currency)
    return "$priceString $code"
}

/**
 * Builds the "data" structure for genre and publisher links.
 */
fun buildGenreActionData(
    link: Uri,
    activity: MainActivity,
    articleId: String,
    contentType: String,
): String {
    // With no "genre" parameter and a non-numeric id, the id itself names the genre, searched as
    // GENRE for "category" links and PUBLISHER otherwise. An empty id counts as all digits and
    // goes to the second path.
    if (link.getQueryParameter("genre").isNullOrEmpty() && !articleId.all { Character.isDigit(it) }) {
        val genreName = mapContentType(articleId)
        val (gson, actionData) = buildGenreStructure(
            genreName,
            genreName,
            if (contentType == "category") SearchCategory.GENRE else SearchCategory.PUBLISHER
        )
        return gson.toJson(actionData)
    }
    // The title is the part after the first dot of the "genre" parameter: "a.b" gives "b". A value
    // without a dot throws on get(1), and the catch uses the whole value; a missing parameter
    // gives a null title.
    val title = try {
        link.getQueryParameter("genre")?.split(".")?.get(1)
    } catch (e: Exception) {
        if (!link.getQueryParameter("genre").isNullOrEmpty()) {
            link.getQueryParameter("genre")
        } else {
            activity.getString(R.string.category)
        }
    }
    val articleModel = ArticleModel(
        id = articleId,
        title = title,
        contentType = "game",
    )
    val queryValues = LinkedHashMap<String, String>()
    queryValues["structureType"] = SearchCategory.GENRE.name
    queryValues["title"] = title.toString()
    return StructureBuilder.buildArticleStructure(articleModel, queryValues)
}

/**
 * An empty name gives -1 without a lookup; getIdentifier itself returns 0 when no drawable has
 * that name.
 */
fun getDrawableId(ctx: Context, identifier: String): Int {
    if (identifier.isEmpty()) return -1
    return ctx.resources.getIdentifier(identifier, "drawable", ctx.packageName)
}

/**
 * Searches the configuration tree for the custom properties of the section titled sectionName,
 * then returns either the whole map as JSON or one property as a string.
 */
fun findConfigValue(config: ArticleDto?, customProperty: String, sectionName: String, json: Boolean): String? {
    val substructures = config?.substructures
    var cv: Map<String, Any?>? = null
    if (substructures != null) {
        // Each top-level substructure is searched through its children, or through the top-level
        // list when it has none; the loop stops at the first non-empty map.
        for (substructure in substructures) {
            val children = substructure.substructures
            cv = if (children.isNotEmpty()) {
                findCustomProperties(sectionName, children, cv)
            } else {
                findCustomProperties(sectionName, substructures, cv)
            }
            if (!cv.isNullOrEmpty()) break
        }
    }
    // In JSON mode a missing section serializes as the text "null", not as a Kotlin null.
    if (json) {
        return Gson().toJson(cv, Map::class.java)
    }
    // The cast throws ClassCastException if the property holds a non-string value, such as a
    // number or nested object.
    return cv?.get(customProperty) as String?
}
