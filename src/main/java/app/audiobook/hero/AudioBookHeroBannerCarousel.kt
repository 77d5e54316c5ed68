/*
 * Renders a rotating hero banner for the audiobook entries held in a structure's "entries" JSON
 * array. The carousel composable keeps a saveable slide index. A LaunchedEffect watches that index
 * through snapshotFlow, copies the chosen entry into a set of state holders, restarts the favorite
 * and progress collectors for that slide, and schedules the next automatic advance.
 * HeroBannerPager lays the slide image, which takes swipes and clicks, under a content box holding
 * HeroBannerItem, which shows the title, a scrolling metadata row, a call-to-action button and
 * favorite and share buttons. Every user action leaves as an action object through onAction.
 */
package app.audiobook.hero

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import actions.OpenArticleAction
import actions.OpenArticleTabAction
import actions.OpenStructureAction
import actions.RemoveFavoriteAction
import actions.AddFavoriteAction
import app.loading.ThrottledAction
import app.ui.artist.TitleButton
import app.ui.components.AppIconButton
import androidx.compose.animation.Crossfade as CrossfadeContent
import app.screens.LifecycleEffect as OnLifecycleEvent
import app.ui.render.LocalFavoritesRepository
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.LocalWalletRepository as LocalProgressRepository
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.getCustomProperties
import app.ui.render.buildArticleActionJson as toStructure
import app.markdown.currentTheme
import images.buildImageUrl
import app.download2.formatDate
import app.download2.formatDuration
import app.download2.updateDownloadStatus as syncProgress
import catalog.model.ArticleModel
import catalog.model.UIStructure
import catalog.mapping.articleFromJson as toArticleModel
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import es.vodafone.games.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.ColumnScope
import actions.PlayAction
import app.downloadmodel.WalletItem as ListeningProgress
import tracking.ArticleTracker

@Composable
fun AudioBookHeroBannerCarousel(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    // With no array or an empty one nothing is drawn, which also guarantees that
    // entries[currentIndex] below always has at least one element to index.
    val entries = structure.data["entries"] as JsonArray?
    if (entries == null || entries.size() == 0) return

    val customProperties = getCustomProperties(structure)
    // The interval is in milliseconds, so the default moves to the next slide every six seconds.
    val cycleInterval = customProperties?.get("cycleInterval")?.asLong ?: 6000L
    val ctaText = stringResource(R.string.goPlayListenAll)
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    // Only the index is saveable, so it survives recreation; the plain remembered holders below
    // start empty and are refilled when the effect collects the restored index.
    val currentIndex = rememberSaveable { mutableStateOf(0) }

    val ctaLabel = remember { mutableStateOf("") }
    val imageUrl = remember { mutableStateOf("") }
    val artistName = remember { mutableStateOf<String?>(null) }
    val duration = remember { mutableStateOf<String?>(null) }
    val genreName = remember { mutableStateOf<String?>(null) }
    val genreId = remember { mutableStateOf<String?>(null) }
    val chapterCount = remember { mutableStateOf<String?>(null) }
    val title = remember { mutableStateOf<String?>(null) }
    val releaseDate = remember { mutableStateOf<String?>(null) }
    val category = remember { mutableStateOf<String?>(null) }
    val price = remember { mutableStateOf<JsonElement?>(null) }
    val author = remember { mutableStateOf<ArticleModel?>(null) }
    val articleId = remember { mutableStateOf("") }
    val contentType = remember { mutableStateOf("") }
    val isFavorite = remember { mutableStateOf(false) }
    val progress = remember { mutableStateOf<ListeningProgress?>(null) }

    val favoritesRepository = LocalFavoritesRepository.current
    val progressRepository = LocalProgressRepository.current

    // Built once from the current entry so the callbacks and HeroBannerItem have a model on the
    // first frame, before the effect has run; the effect overwrites it on every index change.
    val article = remember {
        mutableStateOf(toArticleModel(entries[currentIndex.value].asJsonObject))
    }

    // The lambda reads article.value when it is called, not when it is created, so it always opens
    // the slide on screen; only AUDIO_BOOK articles get an artist_id parameter, others pass null,
    // and the tracker is updated before the action is sent.
    val openArticle: () -> Unit = remember(article, onAction) {
        {
            val params = if (article.value.type == "AUDIO_BOOK") {
                mapOf("artist_id" to article.value.artistId)
            } else {
                null
            }
            ArticleTracker.set(ArticleTracker.get().with(article.value))
            onAction?.invoke(OpenStructureAction(toStructure(article.value, params)))
        }
    }

    val playArticle: () -> Unit = remember(onAction, article) {
        {
            onAction?.invoke(PlayAction(article.value))
        }
    }

    val entryCount = entries.size()

    // The author is null until the effect's first collection, so a tap before then sends nothing;
    // afterwards it is never null, even when its id is empty.
    val openAuthor: () -> Unit = remember(author, onAction) {
        {
            val value = author.value
            if (value != null) {
                val action = OpenStructureAction(toStructure(value, null))
                onAction?.invoke(action)
            }
        }
    }

    // Moves the carousel by the given step, wrapping around at both ends.
    fun advance(direction: Int) {
        var next = currentIndex.value + direction
        val last = entryCount - 1
        if (next > last) {
            next = 0
        } else if (next < 0) {
            next = last
        }
        currentIndex.value = next
    }

    // Keyed on entries, so a new array restarts the whole effect. snapshotFlow emits the current
    // index first, then each change, and both jobs are children of this effect, so they are
    // cancelled when it leaves composition.
    LaunchedEffect(entries) {
        var autoAdvanceJob: Job? = null
        var slideJob: Job? = null
        snapshotFlow { currentIndex.value }.collect { index ->
            val item = entries[index].asJsonObject
            article.value = toArticleModel(item)
            title.value = article.value.title
            contentType.value = article.value.type ?: ""
            imageUrl.value = buildImageUrl(item.get("imageUrl")?.asString, screenWidthDp)
            artistName.value = article.value.artistName
            duration.value = article.value.duration
            genreName.value = article.value.genre
            chapterCount.value = article.value.chapterCount
            releaseDate.value = article.value.releaseDate
            category.value = article.value.category
            // runCatching turns a "prices" value that is not an array into null instead of
            // throwing, and firstOrNull gives null for an empty array.
            price.value = runCatching { item.get("prices")?.asJsonArray?.firstOrNull() }.getOrNull()
            genreId.value = article.value.genre
            ctaLabel.value = ctaText
            // A missing or non-string artistId becomes an empty id, and a missing artistName
            // becomes null.
            val authorId = runCatching { item.get("artistId").asString }.getOrNull() ?: ""
            val authorName = runCatching { item.get("artistName").asString }.getOrNull()
            author.value = ArticleModel(authorId, authorName, type = "AUTHOR")
            articleId.value = article.value.id ?: ""
            // The earlier slide's collectors stop, so only the shown slide writes its state.
            slideJob?.cancel()
            // The favorites collector runs as a nested child beside the progress collector, so
            // cancelling slideJob stops both. When there is no favorites repository, isFavorite
            // keeps its last value.
            slideJob = launch {
                launch {
                    favoritesRepository?.isArticleLiked(articleId.value, contentType.value)?.collect {
                        isFavorite.value = it
                    }
                }
                progressRepository.observeProgress(articleId.value, contentType.value, article.value).collect {
                    progress.value = it
                }
            }
            // Each index change, whether from a swipe or from the timer, restarts the full
            // interval. The timer's own advance(1) changes the index, which emits again and
            // schedules the next tick, and that chain is what keeps the carousel cycling.
            autoAdvanceJob?.cancel()
            autoAdvanceJob = launch {
                delay(cycleInterval)
                advance(1)
            }
        }
    }

    // Only ON_RESUME matters here: the last known progress for the shown article is passed to
    // syncProgress, and nothing is done while progress is still null.
    val lifecycleObserver: (LifecycleOwner, Lifecycle.Event) -> Unit = remember(progress, article) {
        { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                val value = progress.value
                if (value != null) {
                    syncProgress(value, article.value)
                }
            }
        }
    }
    OnLifecycleEvent(onEvent = lifecycleObserver)

    // Keyed on the image URL, so the fade runs only when the new slide's URL differs from the old
    // one. Slides that share a URL swap their text without any animation.
    CrossfadeContent(imageUrl.value) { url ->
        val onPrevious: () -> Unit = remember(currentIndex, entryCount) { { advance(-1) } }
        val onOpen: () -> Unit = remember(openArticle) { { openArticle() } }
        // Image taps go through ThrottledAction wrapping onOpen. The wrapper is created again on
        // every recomposition of this block.
        val onClick = ThrottledAction(onOpen)
        val onNext: () -> Unit = remember(currentIndex, entryCount) { { advance(1) } }
        HeroBannerPager(url, onPrevious, onClick, onNext, progress.value, article.value, extra) {
            HeroBannerItem(
                prices = price.value,
                progress = progress.value,
                title = title.value,
                onTitleClick = openArticle,
                ctaText = ctaLabel.value,
                onCtaClick = playArticle,
                openArtistDetails = openAuthor,
                onAction = onAction,
                isFavorite = isFavorite.value,
                articleModel = article.value,
                artistName = artistName.value,
                duration = duration.value,
                releaseDate = releaseDate.value,
                category = category.value,
                chapterCount = chapterCount.value,
                onCtaAction = onAction
            )
        }
    }
}

/**
 * Emits its items straight into the caller's Row, with a separator before each field that is
 * present. The category is capped at a fraction of the screen width: on a 360 dp screen, 360 / 3.5
 * gives about 102.9 dp. duration must be a numeric string, because toLong throws on anything else.
 */
@Composable
private fun AudioBookDetails(
    category: String?,
    screenWidthDp: Int,
    duration: String?,
    releaseDate: String?,
    chapterCount: String?
) {
    if (category != null) {
        SeparatorDot()
        AudioBookText(category, Modifier.widthIn(max = (screenWidthDp / 3.5).dp).padding(end = 8.dp))
    }
    if (chapterCount != null) {
        SeparatorDot()
        AudioBookText(chapterCount + " " + stringResource(R.string.chapters))
    }
    if (duration != null) {
        SeparatorDot()
        AudioBookText(formatDuration(duration.toLong()))
    }
    if (releaseDate != null) {
        SeparatorDot()
        AudioBookText(formatDate(releaseDate, false))
    }
}

/**
 * Draws a thin vertical bar, 1 dp wide and 16 dp tall, in the primary text colour, used between
 * metadata items.
 */
@Composable
fun SeparatorDot() {
    val colors = LocalColorPalette.current
    Divider(
        modifier = Modifier.height(16.dp).width(1.dp),
        color = colors.textPrimary
    )
}

@Composable
fun HeroBannerItem(
    prices: JsonElement?,
    progress: ListeningProgress?,
    title: String?,
    onTitleClick: () -> Unit,
    ctaText: String,
    onCtaClick: () -> Unit,
    openArtistDetails: () -> Unit,
    onAction: ((ColumnScope) -> Unit)?,
    isFavorite: Boolean,
    articleModel: ArticleModel,
    artistName: String?,
    duration: String?,
    releaseDate: String?,
    category: String?,
    chapterCount: String?,
    onCtaAction: ((ColumnScope) -> Unit)?
) {
    // Shared by both icon buttons: a 36 dp square on a background with 7 dp rounded corners,
    // matching the 36 dp height of the row below.
    val iconModifier = Modifier
        .background(currentTheme().textPrimary, RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp))
        .size(36.dp)

    Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
        if (title != null) {
            ClickableText(title, onTitleClick)
        }
        AudioBookMetadata(artistName, duration, releaseDate, category, chapterCount, openArtistDetails)
        Row(
            modifier = Modifier.fillMaxWidth().height(36.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // weight(1f) gives the button whatever width is left after the two 36 dp icons and the
            // 16 dp gaps.
            HeroCtaButton(
                prices,
                progress,
                articleModel,
                Modifier.weight(1f),
                ctaText,
                onAction = onCtaAction,
                onClick = onCtaClick
            )

            // isFavorite chooses the icon, the tint and which action a tap sends. A tap does not
            // flip it locally; the icon changes only when the favorites flow in the carousel emits
            // a new value.
            val favoriteIcon = if (isFavorite) {
                painterResource(R.drawable.ic_favorite_filled)
            } else {
                painterResource(R.drawable.ic_favorite_outlined)
            }

            val tintColor = if (isFavorite) {
                currentTheme().accent
            } else {
                currentTheme().textSecondary
            }

            AppIconButton(
                modifier = iconModifier,
                painter = favoriteIcon,
                contentDescription = "Favorite button",
                tint = tintColor,
                onClick = {
                    onAction?.invoke(
                        if (isFavorite) {
                            // Both favorite actions are sent with the same fixed page and section
                            // labels and the shown article.
                            RemoveFavoriteAction("Explore Page", "HERO", articleModel)
                        } else {
                            AddFavoriteAction("Explore Page", "HERO", articleModel)
                        }
                    )
                }
            )

            // The share button sends OpenArticleTabAction for the shown article, using the same
            // page label as the favorite actions.
            AppIconButton(
                modifier = iconModifier,
                painter = painterResource(R.drawable.ic_share),
                contentDescription = "Share button",
                tint = currentTheme().textSecondary,
                onClick = {
                    onAction?.invoke(OpenArticleTabAction("Explore Page", articleModel))
                }
            )
        }
    }
}

@Composable
private fun AudioBookText(text: String, modifier: Modifier = Modifier) {
    val typography = LocalTypography.current
    val style = typography.h4
    val colors = LocalColorPalette.current
    // A 14 sp line height on the h4 style keeps the single-line items compact; overflow is
    // ellipsized.
    val textStyle = style.copy(color = colors.textPrimary, fontWeight = FontWeight.Medium, lineHeight = 14.sp)
    Text(
        text = text,
        modifier = modifier.clickable { }.padding(horizontal = 8.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle
    )
}

@Composable
private fun AudioBookMetadata(
    artistName: String?,
    duration: String?,
    releaseDate: String?,
    category: String?,
    chapterCount: String?,
    onArtistClick: () -> Unit
) {
    // The screen width is read here so AudioBookDetails can cap the category width.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val scrollState = rememberScrollState()
    // Horizontal scrolling lets a long metadata row slide sideways instead of wrapping. The
    // arrangement adds no spacing because the separators and item padding provide the gaps.
    Row(
        modifier = Modifier
            .horizontalScroll(scrollState)
            .fillMaxWidth()
            .padding(top = 2.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // The artist name, when present, is the only item that calls onArtistClick.
        if (artistName != null) {
            TitleButton(artistName, Modifier.padding(end = 8.dp), false, onArtistClick)
        }
        AudioBookDetails(category, screenWidthDp, duration, releaseDate, chapterCount)
    }
}

/**
 * Shows the title on one ellipsized line in the h3 style with the secondary text colour; the whole
 * text is the tap target.
 */
@Composable
fun ClickableText(text: String, onClick: () -> Unit) {
    val typography = LocalTypography.current
    val style = typography.h3
    val colors = LocalColorPalette.current
    Text(
        text = text,
        modifier = Modifier.clickable(onClick = onClick),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style.copy(color = colors.textSecondary)
    )
}

/**
 * Lays out a 380 dp tall ConstraintLayout with the image pinned to the top and the content pinned
 * to the bottom. The content is placed after the image, so it draws over the image wherever the
 * two overlap.
 */
@Composable
private fun HeroBannerPager(
    imageUrl: String,
    onPrevious: () -> Unit,
    onClick: () -> Unit,
    onNext: () -> Unit,
    progress: ListeningProgress?,
    article: ArticleModel?,
    extra: Any? = null,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Holds a nullable float that is handed to HeroImage and remembered here, so it persists
    // across recompositions of the pager.
    val swipeStart = remember { mutableStateOf<Float?>(null) }
    // The reference names "image" and "content" must match the layoutId values given to the
    // children below; a mismatch leaves that child unconstrained.
    val constraintSet = ConstraintSet {
        val image = createRefFor("image")
        val details = createRefFor("content")
        constrain(image) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        constrain(details) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
    ConstraintLayout(
        constraintSet = constraintSet,
        modifier = Modifier.fillMaxWidth().height(380.dp)
    ) {
        // A right swipe maps to onPrevious and a left swipe to onNext, so swiping moves through
        // the slides the way the finger travels.
        HeroImage(
            context = context,
            imageUrl = imageUrl,
            swipeStart = swipeStart,
            onSwipeRight = onPrevious,
            onClick = onClick,
            onSwipeLeft = onNext,
            progress = progress,
            article = article,
            modifier = Modifier.layoutId("image")
        )
        // The caller's content, HeroBannerItem in the carousel, is wrapped in a Box so it can
        // carry the "content" layout id.
        Box(modifier = Modifier.layoutId("content")) {
            content()
        }
    }
}
