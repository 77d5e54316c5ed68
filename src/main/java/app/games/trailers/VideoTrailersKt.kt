/*
 * Shows a row of video trailers built from a catalog structure and plays them through one
 * ExoPlayer. Entries in the structure's JSON are decoded into articles, and only articles with
 * artwork are kept. When a trailer index is selected, that article's first artwork URL is loaded
 * into the player, starting from the position and mute flag saved for that index. The trailer
 * player and a music player view model take turns: an ON_PLAY event from the music player stores
 * the trailer state and hides the player, while showing the player pauses music. The lifecycle
 * observer and the player listener are registered together and handed to one disposable object
 * that the effect returns.
 */
package app.games.trailers

import app.ui.compose.resolveClickAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import app.loading.ThrottledAction
import app.ui.render.getAnalytics
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import common.LocalAutoplayKey
import app.ui.render.LocalPageData
import common.contentPadding
import common.trackingData
import common.trackingName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import catalog.mapping.CatalogProductMapper as ArticleMapper
import catalog.mapping.ArtworkMapper
import catalog.mapping.ContentTypeMapper as MetadataMapper
import app.download2.monitorProgress
import media.toMediaUri
import app.player.MusicPlayerViewModel
import app.player.PlayerViewModelFactory
import app.player.PlaybackEvent
import ui.ColumnScope
import player.PlayerAction
import remote.models.RemoteArticle
import settings.isAutoplayEnabled
import catalog.model.UIStructure

@Composable
fun VideoTrailers(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    tag: Any? = null,
    onItemClick: ((ColumnScope) -> Unit)? = null
) {
    val context = LocalContext.current
    val musicPlayer: MusicPlayerViewModel =
        viewModel(factory = PlayerViewModelFactory(context, Dispatchers.Main))
    val playerContext = LocalContext.current
    // 按索引保存每个预告片的播放进度与静音状态
    val trailerProgressFlow = rememberSaveable { mutableStateOf<MutableMap<Int, VideoTrailerState>>(LinkedHashMap()) }
    val exoPlayer = remember(playerContext) {
        ExoPlayer.Builder(playerContext).build()
    }
    val autoplayKey = LocalAutoplayKey.current

    // Starts as true, so trailers play silently until the user toggles mute.
    val mute = remember { mutableStateOf(true) }
    val autoplay = isAutoplayEnabled(playerContext, autoplayKey)
    // -1 means no trailer is selected, and the loading effect skips it. With autoplay on, the
    // first trailer is selected straight away.
    val currentTrailerIndex = rememberSaveable { mutableStateOf(if (autoplay) 0 else -1) }
    val showPlayer = remember { mutableStateOf(true) }
    val playerReadyState = remember { mutableStateOf(false) }

    // Acts only while the player is visible. It records position 0L and the current mute flag
    // under the current index, then hides the player.
    val saveCurrentState = {
        if (showPlayer.value) {
            trailerProgressFlow.value.setOrReplace(currentTrailerIndex.value, VideoTrailerState(progress = 0L, isMuted = mute.value))
            showPlayer.value = false
        }
    }

    val name = structure.data.get("title")?.asString
    val pageTitle = LocalPageData.current?.get("title").toString()
    val listState = rememberLazyListState()

    val entries = structure.data.get("entries")
    // A missing "entries" key gives an empty list. Each object is turned back into text and
    // decoded with unknown keys ignored. Articles without artwork are dropped, so indices here can
    // differ from indices in the raw entries.
    val trailers = (if (entries != null) entries.asJsonArray.map { it.asJsonObject } else emptyList())
        .map {
            val format = Json { ignoreUnknownKeys = true }
            val remoteArticle = format.decodeFromString<RemoteArticle>(it.toString())
            ArticleMapper(ArtworkMapper(0), MetadataMapper()).toDomain(remoteArticle)
        }
        .filter { !it.artworks.isNullOrEmpty() }

    // An exception falls back to an empty string. A missing key still yields null.
    val pageCategory = runCatching {
        structure.getAnalytics()?.get("pageCategory")?.asString
    }.getOrDefault("")

    // Returns before any effect is registered, so an empty structure never creates listeners or
    // starts playback.
    if (trailers.isEmpty()) return // 无视频直接隐藏组件

    // The constant key makes this registration run once while the composable stays in the
    // composition.
    LaunchedEffect(true) {
        musicPlayer.addListener(saveCurrentState, PlaybackEvent.ON_PLAY)
    }

    // For example, if index 2 has saved progress 5000, the player loads that URL at 5000 ms, the
    // list scrolls to item 2, the saved mute flag is restored (true if none), and playback starts.
    // An index past the list end or a missing URL leaves the player untouched.
    LaunchedEffect(currentTrailerIndex.value) {
        val index = currentTrailerIndex.value
        if (index <= -1) return@LaunchedEffect
        val article = runCatching { trailers[index] }.getOrNull()
            ?: return@LaunchedEffect
        val url = article.artworks?.get(0)?.url
            ?: return@LaunchedEffect
        val mediaItem = MediaItem.fromUri(toMediaUri(url))
        exoPlayer.setMediaItem(
            mediaItem,
            trailerProgressFlow.value[currentTrailerIndex.value]?.progress ?: 0L
        )
        exoPlayer.prepare()
        listState.scrollToItem(index)

        mute.value = trailerProgressFlow.value[currentTrailerIndex.value]?.isMuted ?: true
        exoPlayer.play()
    }

    // Maps the mute flag to volume 0 or full volume.
    LaunchedEffect(mute.value) {
        exoPlayer.volume = if (mute.value) 0f else 1f
    }

    // Showing the player pauses music first, so only one source plays at a time. The progress
    // monitor runs on IO inside this effect's scope, so it is cancelled and relaunched with the
    // new flag each time visibility changes.
    LaunchedEffect(showPlayer.value) {
        if (showPlayer.value) {
            musicPlayer.dispatch(PlayerAction.Pause)
            exoPlayer.play()
        } else {
            exoPlayer.pause()
        }

        launch(Dispatchers.IO) {
            monitorProgress(exoPlayer, name ?: "", "$pageTitle Page", showPlayer.value)
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // playerReadyState follows resume and pause. The listener receives the progress map, the index
    // state and the mute state so it can update them from player events.
    DisposableEffect(exoPlayer) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> playerReadyState.value = true
                Lifecycle.Event.ON_PAUSE -> playerReadyState.value = false
                else -> Unit
            }
        }
        val listener = TrailerPlayerListener(trailerProgressFlow, currentTrailerIndex, mute)

        lifecycleOwner.lifecycle.addObserver(observer)

        exoPlayer.addListener(listener)

        TrailerDisposable(musicPlayer, saveCurrentState, lifecycleOwner, observer, exoPlayer, listener)
    }

    Column(
        modifier = modifier.padding(contentPadding(structure))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (name != null) {
                Text(
                    text = name,
                    maxLines = 1,
                    style = LocalTypography.current.h1.copy(
                        color = LocalColorPalette.current.titleText,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp
                    )
                )
            }

            // The arrow button appears only when the structure resolves to a click action. Taps go
            // through ThrottledAction before reaching onItemClick.
            val action = structure.resolveClickAction()
            if (action != null) {
                TextButton(
                    onClick = ThrottledAction {
                        onItemClick?.invoke(action)
                    }
                ) {
                    Icon(imageVector = Icons.Default.ArrowForward, contentDescription = null)
                }
            }
        }

        // The first callback toggles visibility. When the player is visible, it saves the given
        // position for that index. When hidden, it seeks to the saved position (0 if none) before
        // showing again. The second callback saves the current trailer under its old index, then
        // switches to the new index and shows the player. The third callback flips mute.
        VideoTrailersList(
            listState,
            trailers,
            onItemClick,
            exoPlayer,
            currentTrailerIndex.value,
            mute.value,
            { index: Int, position: Long ->
                if (showPlayer.value) {
                    trailerProgressFlow.value.setOrReplace(index, VideoTrailerState(progress = position, isMuted = mute.value))
                } else {
                    exoPlayer.seekTo(trailerProgressFlow.value[index]?.progress ?: 0L)
                }
                showPlayer.value = !showPlayer.value
            },
            { index: Int, position: Long ->
                trailerProgressFlow.value.setOrReplace(currentTrailerIndex.value, VideoTrailerState(progress = position, isMuted = mute.value))
                currentTrailerIndex.value = index
                showPlayer.value = true
            },
            { mute.value = !mute.value },
            pageCategory,
            trackingName(structure)
        )
    }
}
