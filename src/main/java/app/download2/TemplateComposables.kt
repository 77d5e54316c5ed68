/*
 * Renders server-driven template structures as Compose UI. Small readers pull strings, options,
 * one article or a list of articles out of a UIStructure and turn parse failures into null or an
 * empty list. Shared building blocks (section title, row, card, slide, carousel, header, button)
 * draw the results. Each public template composable has the renderer's signature and either passes
 * the structure, modifier and onEvent to one building block or lays out a few blocks itself; none
 * of them reads its data argument. Each click handler here only builds an action object and passes
 * it to onEvent.
 */
package app.download2

import actions.ItemClickAction
import actions.LogoutAction
import actions.OpenUriAction
import actions.SetLanguageAction
import actions.ToggleSaveAction
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.library.ui.loginButtonContent
import app.ui.UiHelpers
import app.ui.about.TextBlock
import app.ui.components.RemoteImage
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.getAnalytics
import app.ui.render.getCustomProperties
import app.ui.render.getItemData
import app.ui.render.getModifier
import app.ui.render.getSubTitle
import app.ui.render.getTitle
import catalog.mapping.articleFromJson
import catalog.model.ArticleModel
import catalog.model.UIStructure
import com.google.gson.JsonObject
import kotlinx.coroutines.delay
import ui.ColumnScope

// The template composables that StructureRenderer names and that exist nowhere else, and the
// building blocks they share with the other missing ones (search2 search items, app.tracks,
// app.banner, app.ui.artist, app.audiobook.hero). Each reads its structure the way the other
// template composables do: "title"/"subTitle"/"imageUrl" from
// data, one article from "itemData", a list of articles from "entries", options from
// "customProperties", and the page name for clicks from the analytics "pageCategory".

internal fun UIStructure.text(key: String): String? = runCatching { data.get(key)?.asString }.getOrNull()

/**
 * Reads a string option from customProperties. A missing map or key gives null, and so does a
 * value that asString cannot read (an object, an array or JSON null), because runCatching catches
 * the exception.
 */
internal fun UIStructure.property(key: String): String? =
    runCatching { getCustomProperties()?.get(key)?.asString }.getOrNull()

/**
 * Any failure empties the whole list, not just the bad element. A missing "entries" key makes
 * getAsJsonArray return null, so map throws; a single entry that is not an object makes
 * asJsonObject throw and drops every entry.
 */
internal fun UIStructure.entries(): List<JsonObject> =
    runCatching { data.getAsJsonArray("entries").map { it.asJsonObject } }.getOrDefault(emptyList())

/**
 * Gives null when the structure has no itemData; otherwise that JSON is turned into an article by
 * articleFromJson.
 */
internal fun UIStructure.itemArticle(): ArticleModel? = getItemData()?.let { articleFromJson(it) }

/**
 * Built on entries(), so it is empty whenever entries() is; each entry becomes one article, in the
 * same order.
 */
internal fun UIStructure.entryArticles(): List<ArticleModel> = entries().map { articleFromJson(it) }

/**
 * Reads the page name from the analytics "pageCategory" value; it is passed with every click so
 * the action records which page the tap came from.
 */
internal fun UIStructure.pageName(): String? = runCatching { getAnalytics()?.get("pageCategory")?.asString }.getOrNull()

/**
 * Applies the structure's own modifier list on top of the given modifier. Callers chain their
 * fixed sizes and padding after this call, so those are applied last.
 */
internal fun UIStructure.layout(modifier: Modifier): Modifier = UiHelpers.applyModifierList(modifier, getModifier())

/** The line under an article's title: its artist, developer or genre, whichever it has. */
internal fun ArticleModel.detail(): String? = artistName ?: developer ?: genre

/**
 * Builds an ItemClickAction from the page name, the article title, a label and the article. For
 * example, the title "Rock" gives the label "Click to Rock". With no onEvent the tap does nothing.
 */
internal fun articleClick(page: String?, article: ArticleModel, onEvent: ((ColumnScope) -> Unit)?) {
    onEvent?.invoke(ItemClickAction(page, article.title, "Click to ${article.title}", article))
}

/**
 * Draws nothing for a null title, so a section without a title takes no vertical space.
 */
@Composable
internal fun SectionTitle(title: String?) {
    title?.let {
        Text(
            it,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.textPrimary)
        )
    }
}

/** One article as a row: image, title and detail line; a tap opens the article. */
@Composable
internal fun ArticleRow(
    article: ArticleModel,
    page: String?,
    onEvent: ((ColumnScope) -> Unit)?,
    modifier: Modifier = Modifier,
    round: Boolean = false,
    rank: Int? = null,
) {
    // clickable comes before padding, so the padded area is part of the tap target.
    Row(
        modifier = modifier.fillMaxWidth().clickable { articleClick(page, article, onEvent) }
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The rank, when given, is the first child, so numbered lists show it to the left of the
        // image.
        rank?.let { Text("$it", style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.accent)) }
        RemoteImage(
            modifier = Modifier.size(56.dp).clip(if (round) CircleShape else RoundedCornerShape(7.dp)),
            url = article.imageUrl
        )
        // weight(1f) gives the texts the width left after the rank, the 56dp image and the 12dp
        // gaps.
        Column(modifier = Modifier.weight(1f)) {
            // Falls back from title to name to an empty string, so the title line is always drawn,
            // even for an article with neither.
            Text(article.title ?: article.name ?: "", style = LocalTypography.current.body1.copy(color = LocalColorPalette.current.textPrimary))
            // When the article has no artist, developer or genre, the second line is left out.
            article.detail()?.let {
                Text(it, style = LocalTypography.current.body2.copy(color = LocalColorPalette.current.textSecondary))
            }
        }
    }
}

/** One article as a card: square image with the title under it; a tap opens the article. */
@Composable
internal fun ArticleCard(article: ArticleModel, page: String?, onEvent: ((ColumnScope) -> Unit)?, modifier: Modifier = Modifier, round: Boolean = false) {
    // The card sets no width of its own. ItemCard and EntriesRow give it 140dp, and the square
    // image fills that width.
    Column(
        modifier = modifier.clickable { articleClick(page, article, onEvent) }.padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // aspectRatio(1f) after fillMaxWidth makes the image's height equal the card's width.
        RemoteImage(
            modifier = Modifier.fillMaxWidth().aspectRatio(1f)
                .clip(if (round) CircleShape else RoundedCornerShape(7.dp)),
            url = article.imageUrl
        )
        Text(article.title ?: article.name ?: "", style = LocalTypography.current.body1.copy(color = LocalColorPalette.current.textPrimary))
        article.detail()?.let { Text(it, style = LocalTypography.current.body2.copy(color = LocalColorPalette.current.textSecondary)) }
    }
}

/** The structure's article ("itemData") as a row, or nothing without one. */
@Composable
internal fun ItemRow(structure: UIStructure, modifier: Modifier, onEvent: ((ColumnScope) -> Unit)?, round: Boolean = false) {
    // The structure's modifier list goes on the row's outer modifier, ahead of fillMaxWidth, the
    // click and the padding.
    structure.itemArticle()?.let { ArticleRow(it, structure.pageName(), onEvent, structure.layout(modifier), round) }
}

/** The structure's article ("itemData") as a card, or nothing without one. */
@Composable
internal fun ItemCard(structure: UIStructure, modifier: Modifier, onEvent: ((ColumnScope) -> Unit)?, round: Boolean = false) {
    // Uses the same 140dp card width that EntriesRow gives each of its cards.
    structure.itemArticle()?.let { ArticleCard(it, structure.pageName(), onEvent, structure.layout(modifier).width(140.dp), round) }
}

/** A full-width image with title, subtitle and, for an article, a tap that opens it. */
@Composable
internal fun BannerSlide(
    imageUrl: String?,
    title: String?,
    subTitle: String?,
    modifier: Modifier,
    onClick: (() -> Unit)?,
) {
    // The click modifier is added only when onClick is set, so a slide with no target gets no
    // click handling or ripple.
    Box(modifier = modifier.fillMaxWidth().aspectRatio(16f / 9f).let { if (onClick != null) it.clickable(onClick = onClick) else it }) {
        // The image has the same 16:9 ratio as the box, so it fills it. The text column comes
        // after it in the Box and is therefore drawn on top.
        RemoteImage(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f), url = imageUrl)
        Column(modifier = Modifier.align(Alignment.BottomStart).padding(16.dp)) {
            title?.let { Text(it, style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.overlayForeground)) }
            subTitle?.let { Text(it, style = LocalTypography.current.body2.copy(color = LocalColorPalette.current.overlayForeground)) }
        }
    }
}

/** The entries one at a time, moving on every "cycleInterval" ms (6000 when not set). */
@Composable
internal fun EntriesCarousel(structure: UIStructure, modifier: Modifier, onEvent: ((ColumnScope) -> Unit)?) {
    val articles = structure.entryArticles()
    if (articles.isEmpty()) return
    // The index is remembered per structure id, so a different structure in the same place starts
    // again at 0.
    val index = remember(structure.id) { mutableStateOf(0) }
    // A value that is not a number also falls back to 6000; "2500" shows each slide for 2.5 s.
    val interval = structure.property("cycleInterval")?.toLongOrNull() ?: 6000L
    // The effect is keyed on the index, so each change restarts it: it waits the interval and
    // advances, and that change starts the next wait. With 3 articles the index goes 0, 1, 2, 0. A
    // change in the list size restarts the wait as well.
    LaunchedEffect(index.value, articles.size) {
        delay(interval)
        index.value = (index.value + 1) % articles.size
    }
    // The second modulo covers a list that shrank below the stored index before the effect reset
    // it: index 4 with 3 articles shows articles[1].
    val article = articles[index.value % articles.size]
    // The slide's subtitle is the article's detail line, and the trailing lambda is its onClick.
    BannerSlide(article.imageUrl, article.title, article.detail(), structure.layout(modifier)) {
        articleClick(structure.pageName(), article, onEvent)
    }
}

/** The entries side by side in a scrolling row of cards. */
@Composable
internal fun EntriesRow(structure: UIStructure, modifier: Modifier, onEvent: ((ColumnScope) -> Unit)?, round: Boolean = false) {
    // The page name is read once and shared by every card in the row.
    val page = structure.pageName()
    Column(modifier = structure.layout(modifier)) {
        SectionTitle(structure.getTitle())
        // A scrolling Row composes every card at once, however many entries there are.
        Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
            structure.entryArticles().forEach { ArticleCard(it, page, onEvent, Modifier.width(140.dp), round) }
        }
    }
}

/** The header of an article page: image, title, detail line and description of its article ("itemData"). */
@Composable
internal fun MetaDataHeader(structure: UIStructure, modifier: Modifier, round: Boolean) {
    // Without an article, the image, title and subtitle fall back to the structure's own imageUrl,
    // title and subTitle. The description is shown only for an article.
    val article = structure.itemArticle()
    Column(
        modifier = structure.layout(modifier).fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The 180dp image is clipped to a circle only when round is true, as it is for
        // HeroMetaDataAuthor.
        RemoteImage(
            modifier = Modifier.size(180.dp).clip(if (round) CircleShape else RoundedCornerShape(7.dp)),
            url = article?.imageUrl ?: structure.text("imageUrl")
        )
        Text(article?.title ?: structure.getTitle() ?: "", style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.textPrimary))
        (article?.detail() ?: structure.getSubTitle())?.let {
            Text(it, style = LocalTypography.current.body1.copy(color = LocalColorPalette.current.textSecondary))
        }
        article?.description?.let { Text(it, style = LocalTypography.current.body2.copy(color = LocalColorPalette.current.textSecondary)) }
    }
}

/** A full-width button showing [content] that sends the action [action] builds. */
@Composable
internal fun ActionButton(modifier: Modifier, onEvent: (ColumnScope) -> Unit, action: () -> ColumnScope, content: @Composable RowScope.() -> Unit) {
    // action is called only when the button is clicked, so a new action object is built on each
    // tap.
    Button(
        onClick = { onEvent(action()) },
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = LocalColorPalette.current.accent),
        content = content
    )
}

/**
 * Uses the palette's buttonText colour, while ActionButton sets the accent colour as the
 * background.
 */
@Composable
internal fun ButtonLabel(text: String) {
    Text(text, style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.buttonText))
}

// Single items.

@Composable
fun MusicTrackThumbnail(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) =
    ItemCard(structure, modifier, onEvent)

/**
 * Draws the same slide as PromotionSlide, so it is tappable only when the structure carries an
 * article.
 */
@Composable
fun CategoryPromotionItem(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) =
    PromotionSlide(structure, modifier, onEvent)

/** The structure's article ("itemData") as a full-width slide, else its own image and texts. */
@Composable
internal fun PromotionSlide(structure: UIStructure, modifier: Modifier, onEvent: ((ColumnScope) -> Unit)?) {
    // Each value falls back on its own: an article without an image uses the structure's imageUrl
    // but keeps the article's title. Only an article gives a click; without one, onClick is null
    // and the slide cannot be tapped.
    val article = structure.itemArticle()
    BannerSlide(
        article?.imageUrl ?: structure.text("imageUrl"),
        article?.title ?: structure.getTitle(),
        article?.detail() ?: structure.getSubTitle(),
        structure.layout(modifier),
        article?.let { { articleClick(structure.pageName(), it, onEvent) } }
    )
}

/** An article bought or subscribed: the row, with the structure's title as the result line. */
@Composable
fun PurchaseResultItem(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) {
    // The title goes above the article row and the subTitle below it; each part is left out when
    // missing.
    Column(modifier = structure.layout(modifier)) {
        SectionTitle(structure.getTitle())
        structure.itemArticle()?.let { ArticleRow(it, structure.pageName(), onEvent) }
        structure.getSubTitle()?.let {
            Text(it, modifier = Modifier.padding(horizontal = 16.dp), style = LocalTypography.current.body2.copy(color = LocalColorPalette.current.textSecondary))
        }
    }
}

// Lists of entries.

@Composable
fun TopItemList(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) {
    // Ranks start at 1 in entry order, so the third entry is shown with 3. Every entry gets a row,
    // and the list does not scroll.
    val page = structure.pageName()
    Column(modifier = structure.layout(modifier)) {
        SectionTitle(structure.getTitle())
        structure.entryArticles().forEachIndexed { index, article -> ArticleRow(article, page, onEvent, rank = index + 1) }
    }
}

/**
 * Uses square-cornered cards, because round keeps its default of false.
 */
@Composable
fun GenreGames(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) =
    EntriesRow(structure, modifier, onEvent)

// Banners and hero slides.

@Composable
fun BannerCarousel(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) =
    EntriesCarousel(structure, modifier, onEvent)

@Composable
fun FooterBanner(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) {
    // The data "clickUrl" is checked before the custom property "url". ExternalLink checks them
    // the other way round, so when both are set the two templates open different links. Without
    // either, the banner cannot be tapped.
    val url = structure.text("clickUrl") ?: structure.property("url")
    BannerSlide(structure.text("imageUrl"), structure.getTitle(), structure.getSubTitle(), structure.layout(modifier),
        url?.let { { onEvent(OpenUriAction(Uri.parse(it))) } })
}

// Article headers.

@Composable
fun HeroMetaDataAuthor(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) =
    MetaDataHeader(structure, modifier, round = true)

/**
 * Uses a square-cornered image, where HeroMetaDataAuthor clips it to a circle.
 */
@Composable
fun HeroMetaDataAudiobook(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) =
    MetaDataHeader(structure, modifier, round = false)

// Settings, help and account rows.

/** The languages in "entries" ("title" shown, "code" chosen); a tap sets that language. */
@Composable
fun LanguageSection(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) {
    Column(modifier = structure.layout(modifier)) {
        SectionTitle(structure.getTitle())
        structure.entries().forEach { entry ->
            val code = runCatching { entry.get("code").asString }.getOrNull() ?: return@forEach
            // An entry without "code" is skipped entirely, because return@forEach moves on to the
            // next entry. One without "title" shows its code instead: {"code":"es"} shows "es".
            val title = runCatching { entry.get("title").asString }.getOrNull() ?: code
            Text(
                title,
                modifier = Modifier.fillMaxWidth().clickable { onEvent(SetLanguageAction(code)) }.padding(horizontal = 16.dp, vertical = 12.dp),
                style = LocalTypography.current.body1.copy(color = LocalColorPalette.current.textPrimary)
            )
            // A divider follows every language shown, including the last one.
            Divider(color = LocalColorPalette.current.divider)
        }
    }
}

/** A question that opens to show its answer ("subTitle"). */
@Composable
fun QuestionItem(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) =
    TextBlock(structure.getTitle() ?: "", structure.getSubTitle() ?: "")

/** The title over the numbered steps in "entries" (each a "title"). */
@Composable
fun StepsCard(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) {
    // The padding comes after the structure's own modifiers, so it is always applied inside them.
    Column(modifier = structure.layout(modifier).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        structure.getTitle()?.let { Text(it, style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.textPrimary)) }
        structure.entries().forEachIndexed { index, step ->
            val text = runCatching { step.get("title").asString }.getOrNull() ?: return@forEachIndexed
            // The numbers come from the entry's position, not from a count of the steps shown: if
            // the second entry has no title, the steps read 1. and 3.
            Text("${index + 1}. $text", style = LocalTypography.current.body1.copy(color = LocalColorPalette.current.textSecondary))
        }
    }
}

/** The title and the phone number ("subTitle"); a tap dials it. */
@Composable
fun ContactPhone(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) {
    // The subTitle is used both as the shown text and as the number to dial.
    val phone = structure.getSubTitle()
    Column(modifier = structure.layout(modifier).padding(horizontal = 16.dp, vertical = 8.dp)) {
        structure.getTitle()?.let { Text(it, style = LocalTypography.current.body1.copy(color = LocalColorPalette.current.textPrimary)) }
        phone?.let {
            // The number goes into the URI unchanged: "900 123" gives "tel:900 123".
            Text(it, modifier = Modifier.clickable { onEvent(OpenUriAction(Uri.parse("tel:$it"))) },
                style = LocalTypography.current.body1.copy(color = LocalColorPalette.current.linkText))
        }
    }
}

/** The title as a link to the "url" custom property (or "clickUrl"). */
@Composable
fun ExternalLink(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) {
    // The custom property "url" wins over the data "clickUrl". The text shown is the title, else
    // the url itself, else an empty string.
    val url = structure.property("url") ?: structure.text("clickUrl")
    Text(
        structure.getTitle() ?: url ?: "",
        modifier = structure.layout(modifier).fillMaxWidth()
            .let { if (url != null) it.clickable { onEvent(OpenUriAction(Uri.parse(url))) } else it }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        style = LocalTypography.current.body1.copy(color = LocalColorPalette.current.linkText)
    )
}

/**
 * Sends ToggleSaveAction(true) on each tap and shows the shared loginButtonContent, not the
 * structure's title.
 */
@Composable
fun LoginButton(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) =
    ActionButton(structure.layout(modifier), onEvent, { ToggleSaveAction(true) }, loginButtonContent)

/**
 * The label is the structure's title, or empty when it has none; each tap sends a new
 * LogoutAction.
 */
@Composable
fun LogoutButton(structure: UIStructure, modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) =
    ActionButton(structure.layout(modifier), onEvent, { LogoutAction() }) { ButtonLabel(structure.getTitle() ?: "") }
