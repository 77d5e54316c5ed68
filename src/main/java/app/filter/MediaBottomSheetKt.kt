/*
 * Builds a modal bottom sheet for one catalog item held as raw JSON. The sheet shows artwork,
 * title, a subtitle and a list of actions. MediaSheet reads the item from BottomSheetState and
 * derives its id, content type and image address through resolveImageUrl and findBannerTemplate.
 * It then renders ActionButton rows whose taps are sent as BottomSheetAction values to the
 * optional onAction callback. Two LaunchedEffects load favorite and wallet state from
 * repositories, and the wallet state decides whether the purchase row or the download row appears.
 * ArtworkImage writes a blurred copy of the loaded artwork into a state that the background draws,
 * and a download passes through a permission request first.
 */
package app.filter

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import images.buildImageUrl
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalCredits
import app.ui.render.LocalFavoritesRepository
import app.ui.render.CompositionLocals.LocalSignedIn
import app.ui.render.LocalWalletRepository
import catalog.mapping.articleFromJson
import catalog.mapping.collectionToArticle
import catalog.model.ArticleModel as Article
import app.sheet.BottomSheetAction
import bottomSheet.BottomSheetState
import app.ui.render.appColors
import app.ui.render.appTypography
import app.loading.ClickAction
import app.screens.showBlurredBackground as BlurredBackground
import app.ui.components.RemoteImage
import app.download2.PermissionsHandler as PermissionRequest
import app.download2.blurBitmap
import app.util.formatDuration
import app.download2.formatPrice
import app.download2.getStoragePermissions as storagePermissions
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import coil.compose.AsyncImagePainter
import es.vodafone.games.R
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.coroutines.flow.first

@Composable
fun MediaSheet(
    modalBottomSheetState: ModalBottomSheetState,
    bottomSheetState: BottomSheetState,
    onAction: ((BottomSheetAction) -> Unit)? = null
) {

    // 1. ARTICLE & CONTENT TYPE
    val articleData = bottomSheetState.articleData
    // The JSON object is serialized back to a string so articleFromJson can parse it; when the
    // sheet holds no data, the article is null.
    val article: Article? = articleData?.let { articleFromJson(it.toString()) }
    // runCatching covers jsonPrimitive, which throws when "id" is an array or object;
    // contentOrNull then turns a JSON null into a Kotlin null.
    val contentId: String? = runCatching { articleData?.get("id")?.jsonPrimitive }.getOrNull()?.contentOrNull
    val contentType: String = runCatching {
        // A missing key makes the cast of null to JsonElement throw, and a decode failure also
        // throws; both fall back here, and that fallback matches none of the type branches below,
        // so only title, favorite and share remain.
        Json.decodeFromJsonElement<String>(articleData?.get("contentType") as JsonElement)
    }.getOrElse { "" }
    // Null when the title is missing or cannot be decoded as a string, which hides the title text
    // but keeps the spacers around it.
    val title: String? = runCatching {
        Json.decodeFromJsonElement<String>(articleData?.get("title") as JsonElement)
    }.getOrNull()
    // Only the first price is used, and it only feeds the purchase badge; with no prices the badge
    // is left out.
    val price = article?.prices?.firstOrNull()
    // An album points to itself, while a track points to its collection converted to an article;
    // every other type gets null, which hides the Go To Album row.
    val itemId: String? = when (contentType) {
        "ALBUM" -> article?.id
        "FULL_TRACK_MUSIC" -> article?.collectionInfo?.let { collectionToArticle(it).id }
        else -> null
    }
    // DIMENSIONS
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    // Only the game banner in ArtworkImage uses this height; the square and circular artworks size
    // themselves from the screen width.
    val artworkHeight = 200.dp
    // Converts the full screen width to pixels for the image request; for example, 360dp at a
    // density of 3 gives 1080.
    val widthPx = with(LocalDensity.current) { screenWidth.dp.toPx() }.toInt()

    val thumbnailUrl: String = buildImageUrl(resolveImageUrl(contentType, articleData), widthPx, aspectRatio = 0.5)

    // Artist model used by the go-to-artist action
    val baseModel = Article(
        id = article?.artistId ?: "",
        title = article?.artistName ?: "",
        contentType = "ARTIST"
    )

    LocalSignedIn.current
    val favoritesRepository = LocalFavoritesRepository.current
    val walletRepository = LocalWalletRepository.current
    // Saveable so a toggled value survives recreation; the effect below overwrites it once the
    // repository's first answer arrives.
    val isFavoriteState = rememberSaveable { mutableStateOf(false) }
    // The MutableState object itself is handed to the Download action, not just its current value.
    val walletItem = remember { mutableStateOf<WalletItem?>(null) }
    val showPermissionDialog = remember { mutableStateOf(false) }
    // Carries the wallet id from the download tap to the permission callback, which runs in a
    // later composition.
    val downloadId = remember { mutableStateOf("") }
    val permissionUnavailableText = stringResource(R.string.permissionUnavailable)
    val addToFavText = stringResource(R.string.addToFav)
    val removeFromFavText = stringResource(R.string.removeFromFav)
    stringResource(R.string.addQueueNotLogged)
    stringResource(R.string.addToQueue)
    // Filled by ArtworkImage after an image loads successfully, and stays null until then, so the
    // background starts without a blur.
    val blurredBackground = remember { mutableStateOf<ImageBitmap?>(null) }
    val context: Context = LocalContext.current

    // Flips the local state before sending the action, so the action carries the new value; for
    // example, a sheet showing false sends Favorite(..., true).
    val onFavoriteClick: () -> Unit = {
        isFavoriteState.value = !isFavoriteState.value
        onAction?.invoke(BottomSheetAction.Favorite(article, bottomSheetState, isFavoriteState.value))
    }
    val onGoToAlbumClick: () -> Unit = {
        onAction?.invoke(BottomSheetAction.GoToAlbum(itemId, article))
    }
    val onGoToArtistClick: () -> Unit = {
        onAction?.invoke(BottomSheetAction.GoToArtist(baseModel))
    }

    // Takes only the first emission of the liked flow; a missing repository or a null result
    // leaves the item unliked. It restarts when the id or the type changes.
    LaunchedEffect(contentId, contentType) {
        isFavoriteState.value = favoritesRepository?.isArticleLiked(contentId ?: "", contentType)?.first() ?: false
    }
    // Keeps the first wallet entry from the first emission; a missing repository or an empty list
    // leaves null, which shows the purchase row.
    LaunchedEffect(contentId) {
        walletItem.value = walletRepository?.walletItems(contentId ?: "", contentType)?.first()?.firstOrNull()
    }

    // PermissionRequest is composed only while the flag is set. The flag is cleared when the
    // result arrives, so each tap on download raises one request.
    if (showPermissionDialog.value) {
        // The callback clears the flag before dispatching, which removes the request from
        // composition, so a later tap has to set the flag again.
        PermissionRequest(showPermissionDialog.value, storagePermissions()) { granted: Boolean ->
            showPermissionDialog.value = false
            if (granted) {
                // Sends the download only after permission is granted, using the id saved at tap
                // time.
                onAction?.invoke(BottomSheetAction.Download(article, downloadId.value, walletItem))
            } else {
                onAction?.invoke(BottomSheetAction.ShowMessage(permissionUnavailableText))
            }
        }
    }

    // Enabled only while the sheet is visible, so back presses at other times reach other
    // handlers; dismissal itself is left to the onAction receiver.
    BackHandler(enabled = modalBottomSheetState.isVisible) {
        onAction?.invoke(BottomSheetAction.Dismiss)
    }

    Box(
        modifier = Modifier.background(appColors().sheetBackground),
        contentAlignment = Alignment.TopCenter
    ) {
        // Drawn first inside the Box so the Column content paints on top of the blurred artwork.
        BlurredBackground(blurredBackground.value)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            IconButton(
                onClick = { onAction?.invoke(BottomSheetAction.Dismiss) },
                modifier = Modifier.align(Alignment.End)
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
            Spacer(modifier = Modifier.height(80.dp))
            ArtworkImage(contentType, artworkHeight, thumbnailUrl, blurredBackground, context)
            Spacer(modifier = Modifier.height(24.dp))
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = appTypography().body1.copy(
                        color = appColors().primaryText,
                        textAlign = TextAlign.Center
                    )
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            SubtitleForType(contentType, articleData)
            Spacer(modifier = Modifier.height(40.dp))

            // Reading the value here subscribes this scope to the state, so the icon, label and
            // tint all switch as soon as the favorite is toggled.
            val isFavoriteReference: MutableState<Boolean> = isFavoriteState
            val isFavorite: Boolean = isFavoriteReference.value

            val favoriteText: String = if (!isFavorite) addToFavText else removeFromFavText
            ActionButton(
                iconRes = if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outlined,
                label = favoriteText,
                contentDescription = "Favorite button",
                onClick = ClickAction { onFavoriteClick() },
                iconTint = if (isFavorite) appColors().accent else appColors().primaryText
            )

            ActionButton(
                iconRes = R.drawable.ic_share,
                label = stringResource(R.string.share),
                contentDescription = "Share",
                onClick = ClickAction { onAction?.invoke(BottomSheetAction.Share(article, bottomSheetState)) },
                iconTint = appColors().primaryText
            )

            // The album, artist, purchase and download rows exist only for tracks and albums.
            if (contentType == "FULL_TRACK_MUSIC" || contentType == "ALBUM") {
                if (itemId != null) {
                    ActionButton(
                        iconRes = R.drawable.ic_album,
                        label = stringResource(R.string.goToAlbum),
                        contentDescription = "Go To Album",
                        onClick = ClickAction { onGoToAlbumClick() },
                        iconTint = appColors().primaryText
                    )
                }
                // Shown whenever the type matches, even when the article has no artist id.
                ActionButton(
                    iconRes = R.drawable.ic_artist_solid,
                    label = stringResource(R.string.goToArtist),
                    contentDescription = "Go To Artist",
                    onClick = ClickAction { onGoToArtistClick() },
                    iconTint = appColors().primaryText
                )

                // A null wallet item, including the moment before the wallet effect finishes,
                // means the item is not owned, so the purchase row is shown.
                if (walletItem.value == null) {
                    // Not in the wallet yet: offer the purchase with its price or credit label
                    val priceText: String? = if (price == null) {
                        null
                    } else {
                        // Credits are looked up per content type, with a missing entry counting as
                        // 0. For example, a map holding ALBUM to 2 shows the credit label for
                        // albums, while a track with no entry shows its formatted price.
                        val credits = LocalCredits.current[contentType] ?: 0
                        if (credits > 0) {
                            stringResource(R.string.purchaseDialogCredit_1)
                        } else {
                            price.asJsonObject.formatPrice()
                        }
                    }
                    ActionButton(
                        iconRes = R.drawable.ic_track_white,
                        label = stringResource(
                            if (contentType == "FULL_TRACK_MUSIC") R.string.purchaseTrack else R.string.purchaseAlbum
                        ),
                        contentDescription = "Purchase Track",
                        onClick = ClickAction { onAction?.invoke(BottomSheetAction.Purchase(article)) },
                        iconTint = appColors().primaryText,
                        badge = priceText
                    )
                } else {
                    // Downloadable shows the download label and is the only status that is
                    // clickable. Playable shows the downloaded label, and any other status,
                    // including null, shows the downloading label.
                    val status: String? = walletItem.value?.status
                    val downloadable = status == PurchaseState.Downloadable.value
                    ActionButton(
                        iconRes = R.drawable.ic_download,
                        label = stringResource(
                            when (status) {
                                PurchaseState.Downloadable.value -> R.string.downloadLabel
                                PurchaseState.Playable.value -> R.string.downloadedLabel
                                else -> R.string.downloadingLabel
                            }
                        ),
                        labelColor = if (downloadable) appColors().primaryText else appColors().disabledText,
                        contentDescription = "Download Track",
                        onClick = if (downloadable) {
                            // Stores the id before raising the flag, so the permission callback
                            // reads the id that belongs to this tap.
                            ClickAction {
                                downloadId.value = walletItem.value?.id?.toString() ?: ""
                                showPermissionDialog.value = true
                            }
                        } else {
                            // A null onClick makes ActionButton draw a row that cannot be clicked;
                            // the 0.2 alpha icon and the disabled text color mark it.
                            null
                        },
                        iconTint = appColors().primaryText.copy(alpha = if (downloadable) 1.0f else 0.2f)
                    )
                }
            }
        }
    }
}


/**
 * Game subtitle made from the first genre's localized name and the developer name; each part is
 * optional, and the "." separator appears only together with a genre.
 */
@Composable
fun developerinfo(article: JsonObject?) {
    val developer: String? = runCatching {
        Json.decodeFromJsonElement<String>(article?.get("developerName") as JsonElement)
    }.getOrNull()
    val genres: String? = runCatching {
        Json.decodeFromJsonElement<String>(
            article?.get("genres")?.jsonArray?.firstOrNull()?.let { it.jsonObject["localizedName"] } as JsonElement
        )
    }.getOrNull()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        genres?.let {
            TrackInfo(it)
            TrackInfo(".")
        }
        developer?.let { TrackInfo(it) }
    }
}

/**
 * Music subtitle with the artist name, a "|" separator that appears only with an artist, and the
 * duration; a duration that does not decode as Long is left out.
 */
@Composable
fun MusicInfo(article: JsonObject?) {
    val artistName: String? = runCatching {
        Json.decodeFromJsonElement<String>(article?.get("artistName") as JsonElement)
    }.getOrNull()
    val duration: Long? = runCatching {
        Json.decodeFromJsonElement<Long>(article?.get("duration") as JsonElement)
    }.getOrNull()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        artistName?.let {
            TrackInfo(it)
            TrackInfo("|")
        }
        // formatDuration receives the raw decoded number, and its result is turned into the text
        // shown.
        duration?.let { TrackInfo(formatDuration(it).toString()) }
    }
}


/**
 * Maps a content type to a placeholder drawable and returns -1 for any other type; ArtworkImage
 * calls it only for types that have a drawable, because its else branch draws nothing.
 */
@Composable
fun placeholderFor(contentType: String?): Int {
    return when (contentType) {
        "ONLINE_GAME", "GAME" -> R.drawable.ic_games_placeholder
        "ALBUM" -> R.drawable.ic_album_placeholder
        "FULL_TRACK_MUSIC" -> R.drawable.ic_track_placeholder
        "ARTIST" -> R.drawable.ic_artist_placeholder
        "AUDIO_BOOK" -> R.drawable.ic_audiobook_placeholder
        else -> -1
    }
}

/**
 * Games take the banner templateUrl and the four media types take imageUrl; any other type, or any
 * decode failure, gives null, which is then passed to buildImageUrl.
 */
@Composable
fun resolveImageUrl(contentType: String, article: JsonObject?): String? {
    return when (contentType) {
        // Games show their banner artwork
        "ONLINE_GAME", "GAME" -> runCatching {
            findBannerTemplate(article)?.let { Json.decodeFromJsonElement<String>(it) }
        }.getOrNull()
        "ALBUM", "FULL_TRACK_MUSIC", "ARTIST", "AUDIO_BOOK" -> runCatching {
            val imageUrl = runCatching { article?.get("imageUrl") as JsonElement }.getOrNull()
            imageUrl?.let { Json.decodeFromJsonElement<String>(it) }
        }.getOrNull()
        else -> null
    }
}


/**
 * When onClick is set, both the whole row and the icon button respond to taps. When it is null,
 * the icon sits in a plain 48dp box, matching the IconButton size, so labels in clickable and
 * non-clickable rows line up.
 */
@Composable
fun ActionButton(
    iconRes: Int,
    label: String,
    labelColor: Color = LocalColorPalette.current.primaryText,
    contentDescription: String,
    onClick: (() -> Unit)?,
    iconTint: Color,
    badge: String? = null
) {
    Row(
        modifier = onClick?.let { Modifier.clickable { it() } } ?: Modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (onClick != null) {
            IconButton(onClick = { onClick() }) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(24.dp),
                    tint = iconTint
                )
            }
        } else {
            Box(
                modifier = Modifier.size(DpSize(48.dp, 48.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(24.dp),
                    tint = iconTint
                )
            }
        }
        // The weight lets the label take the remaining width, which pushes any badge to the end of
        // the row.
        Text(
            text = label,
            modifier = Modifier.weight(1.0f),
            style = appTypography().subtitle2.copy(color = labelColor)
        )
        if (badge != null) {
            Text(
                text = badge,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .wrapContentSize()
                    .border(
                        0.5.dp,
                        appColors().accent,
                        RoundedCornerShape(with(LocalDensity.current) { 2.dp.toPx() })
                    )
                    .padding(start = 4.dp, top = 3.dp, end = 4.dp, bottom = 3.dp),
                style = appTypography().subtitle1.copy(color = appColors().accent)
            )
        }
    }
}


/**
 * Shared text style for both subtitle rows, using secondary text color from the composition
 * locals.
 */
@Composable
fun TrackInfo(text: String) {
    Text(
        text = text,
        style = LocalTypography.current.subtitle2.copy(color = LocalColorPalette.current.secondaryText)
    )
}


/**
 * Lays the artwork out by content type. Games get a full-width banner of the given height, the
 * three media types get a cropped square, and artists get a circle. Each successful load turns the
 * drawable into a bitmap, blurs it with blurBitmap and stores the result in bitmapState for the
 * sheet background.
 */
@Composable
fun ArtworkImage(
    contentType: String,
    dpSize: Dp,
    thumbnailUrl: String,
    bitmapState: MutableState<ImageBitmap?>,
    context: Context
) {
    // Each loaded artwork is blurred into the sheet background
    when (contentType) {
        "ONLINE_GAME", "GAME" -> {
            val error = painterResource(placeholderFor(contentType))
            RemoteImage(
                modifier = Modifier
                    .testTag("image")
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth()
                    .height(dpSize),
                model = thumbnailUrl,
                placeholder = painterResource(placeholderFor(contentType)),
                error = error,
                onSuccess = { state: AsyncImagePainter.State.Success ->
                    val bitmap = state.result.drawable.toBitmap()
                    bitmapState.value = blurBitmap(25.0f, context, bitmap).asImageBitmap()
                }
            )
        }
        "ALBUM", "FULL_TRACK_MUSIC", "AUDIO_BOOK" -> {
            // The square is half the screen width with integer division; for example, 361dp gives
            // 180dp.
            val size = (LocalConfiguration.current.screenWidthDp / 2).dp
            val error = painterResource(placeholderFor(contentType))
            val placeholder = painterResource(placeholderFor(contentType))
            RemoteImage(
                modifier = Modifier
                    .testTag("image")
                    .width(size)
                    .height(size),
                model = thumbnailUrl,
                placeholder = placeholder,
                error = error,
                onSuccess = { state: AsyncImagePainter.State.Success ->
                    val bitmap = state.result.drawable.toBitmap()
                    bitmapState.value = blurBitmap(25.0f, context, bitmap).asImageBitmap()
                },
                contentScale = ContentScale.Crop
            )
        }
        "ARTIST" -> {
            val size = (LocalConfiguration.current.screenWidthDp / 2).dp
            val error = painterResource(placeholderFor(contentType))
            val placeholder = painterResource(placeholderFor(contentType))
            RemoteImage(
                modifier = Modifier
                    .testTag("image")
                    .width(size)
                    .height(size)
                    .clip(CircleShape),
                model = thumbnailUrl,
                placeholder = placeholder,
                error = error,
                onSuccess = { state: AsyncImagePainter.State.Success ->
                    val bitmap = state.result.drawable.toBitmap()
                    bitmapState.value = blurBitmap(25.0f, context, bitmap).asImageBitmap()
                },
                contentScale = ContentScale.Crop
            )
        }
        else -> {}
    }
}

/**
 * Games use developerinfo and albums and tracks use MusicInfo; artists, audiobooks and unknown
 * types get no subtitle.
 */
@Composable
fun SubtitleForType(
    contentType: String?,
    article: JsonObject?
) {
    when (contentType) {
        "ONLINE_GAME", "GAME" -> developerinfo(article)
        "ALBUM", "FULL_TRACK_MUSIC" -> MusicInfo(article)
        else -> {}
    }
}


/**
 * Finds the first additionalArtworks entry whose artworkClass is BANNER and whose group is "Banner
 * 1", and returns its templateUrl element. A missing array, a non-object element, a missing field
 * or no match throws or yields null inside runCatching, so the result is null; a single bad
 * element ends the whole search rather than being skipped.
 */
@Composable
fun findBannerTemplate(article: JsonObject?): JsonElement? {
    return runCatching {
        val banner = (article?.get("additionalArtworks") as JsonArray).firstOrNull {
            val obj = it as JsonObject
            Json.decodeFromJsonElement<String>(obj["artworkClass"] as JsonElement) == "BANNER" &&
                    Json.decodeFromJsonElement<String>(obj["group"] as JsonElement) == "Banner 1"
        }
        (banner as JsonObject)["templateUrl"] as JsonElement
    }.getOrNull()
}
