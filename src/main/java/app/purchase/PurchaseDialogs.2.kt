package app.purchase

import app.ui.z_2
import androidx.activity.m_2
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.download2.formatDuration
import app.download2.getYear
import app.markdown.getInfo
import app.markdown.parseBullets
import app.ui.components.ImageCard
import app.ui.compose.LabeledAction
import app.loading.ThrottledAction
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.LocalLanguageProvider
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.appColors
import app.ui.render.appTypography
import app.util.truncateArticleModel
import content.models.DisplayKey
import content.models.PurchaseOption
import content.models.ServiceCategory
import content.models.getCategoryValue
import content.models.isDtoType
import catalog.model.ArticleModel
import expandabletext.ExpandableText
import es.vodafone.games.R
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Emits straight into the caller's layout with no container of its own; each present value is
 * preceded by a separator bar, in the order tracks, duration, year. Null values are skipped.
 */
@Composable
fun showItemDetails(duration: String?, tracksCount: String?, releaseYear: String?) {
    tracksCount?.let { track ->
        showArrowIcon()
        showLabel(text = "$track ${stringResource(id = R.string.tracks)}")
    }
    duration?.let { d ->
        val formatDuration = formatDuration(d.toLong())
        showArrowIcon()

        showLabel(text = formatDuration)
    }
    releaseYear?.let { date ->
        val year = getYear(date)
        showArrowIcon()

        showLabel(text = year)
    }
}

@Composable
fun showPurchaseHeader(
    title: String?,
    onCloseClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // close button
        LabeledAction(
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.End),
            painter = painterResource(id = R.drawable.ic_close_small),
            iconModifier = Modifier.size(24.dp),
            contentDescription = "Fullscreen button",
            tint = appColors().textPrimary,
            onClick = ThrottledAction { onCloseClicked() }
        )
        Text(
            text = stringResource(id = R.string.purchaseOptions),
            modifier = Modifier.fillMaxWidth(),
            style = appTypography().h1.copy(
                color = appColors().textPrimary,
                textAlign = TextAlign.Center
            )
        )
        title?.let { title ->
            Text(
                text = title,
                modifier = Modifier.padding(top = 14.dp),
                style = appTypography().h4.copy(
                    color = appColors().textSecondary,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

@Composable
fun showPurchaseContent(
    contentType: String,
    model: ArticleModel?,
    onCloseClicked: () -> Unit,
) {
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // A null model yields "" rather than null, so the title Text further down still renders
    // (empty). Title is null only when reading model.title throws.
    val title: String? = runCatching { model?.title ?: "" }.getOrNull()
    // Always a non-null string before truncation; a null model or a failed read both give "".
    val imageUrlRaw: String = runCatching { model?.imageUrl ?: "" }.getOrDefault("")

    val imageUrl = imageUrlRaw.truncateArticleModel(100)
    val artistName: String? = runCatching { model?.artistName }.getOrNull()
    val subtitle: String? = runCatching { model?.subtitle }.getOrNull()
    val tracksCount: String? = runCatching { model?.tracksCount }.getOrNull()
    val duration: String? = runCatching { model?.duration }.getOrNull()
    val releaseYear: String? = runCatching { model?.releaseYear }.getOrNull()

    // Built from the content type alone, so types outside the four media types get an empty title
    // here.
    val actionBar = getPurchaseTitle(contentType)
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LabeledAction(
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.End),
            painter = painterResource(id = R.drawable.ic_close_small),
            iconModifier = Modifier.size(24.dp),
            contentDescription = "Fullscreen button",
            tint = appColors().textPrimary,
            onClick = ThrottledAction { onCloseClicked() }
        )
        Text(
            text = actionBar,
            modifier = Modifier.fillMaxWidth(),
            style = appTypography().h1.copy(
                color = appColors().textPrimary,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(24.dp))
        ImageCard(
            modifier = Modifier
                .testTag("image")
                .fillMaxSize()
                .height(100.dp),
            imageUrl = imageUrl,
            error = m_2.y(getPlaceholderRes(contentType)),
            placeholder = m_2.y(getPlaceholderRes(contentType))
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Null only when reading the title threw.
        if (title != null) {
            // title
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                style = appTypography().h3.copy(
                    color = appColors().textPrimary,
                    textAlign = TextAlign.Center
                )
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            artistName?.let { name ->
                // artist name
                showLabel(
                    text = name,
                    modifier = Modifier.widthIn(min = 50.dp, max = (screenHeightDp / 3.5).dp)
                )
            }
            // Placed in the same Row as the artist name so the details share its 8dp spacing.
            showItemDetails(duration, tracksCount, releaseYear)
        }
        Spacer(modifier = Modifier.height(24.dp))
        // A Spacer with a background serves as a 0.25dp divider spanning 90% of the width.
        Spacer(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .height(0.25.dp)
                .background(appColors().divider)
        )
    }
}

@Composable
fun showPurchaseScreen(
    showPurchaseDialogContent: Boolean,
    description: String?,
    title: String?,
    contentType: String,
    json: ArticleModel?,
    onCancelBtnClicked: () -> Unit
) {

    // With content hidden only the header is shown, and a FULL_TRACK_MUSIC purchase gets no
    // subtitle because its title is replaced by null.
    if (showPurchaseDialogContent.not()) {
        showPurchaseHeader(
            contentType.takeIf { it != "FULL_TRACK_MUSIC" }
                ?.let { title }, onCancelBtnClicked
        )
    } else {
        // The four media types show article details; any other type shows only the description,
        // and a null description shows nothing below the header.
        when (contentType) {
            "PLAYLIST",
            "ALBUM",
            "FULL_TRACK_MUSIC",
            "AUDIO_BOOK" -> {
                showPurchaseContent(contentType, json, onCancelBtnClicked)
            }

            else -> {
                description?.let {
                    ExpandableText(
                        text = description,
                        modifier = Modifier.fillMaxWidth(),
                        style = LocalTypography.current.h5.copy(
                            color = LocalColorPalette.current.textPrimary,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun showPurchaseDialog(
    title: String?,
    imageUrl: String?,
    contentType: String,
    options: List<PurchaseOption> = listOf(),
    selected: PurchaseOption?, showDivider: Boolean, isConsumeWalletWhenPurchase: Boolean
) {
    val truncatedImageUrl = imageUrl.truncateArticleModel(100)
    // Null when nothing is selected, in which case getPurchaseTitle returns "" for non-media
    // content types.
    val purchaseHeaderType =
        selected?.getCategoryValue()
    val noSelectPlaceholder = stringResource(id = R.string.subscribtionsPackagesDialogDescription)
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header title and image appear only when an image URL was supplied.
        if (imageUrl != null) {
            val headerTitle =
                getPurchaseTitle(contentType, purchaseHeaderType)
            Text(
                text = headerTitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                style = LocalTypography.current.h1.copy(
                    color = LocalColorPalette.current.textPrimary,
                    textAlign = TextAlign.Center
                )
            )
            ImageCard(
                modifier = Modifier
                    .testTag("image")
                    .fillMaxSize()
                    .height(100.dp)
                    .padding(bottom = 14.dp),
                title = truncatedImageUrl,
                error = m_2.y(getPlaceholderRes(contentType)),
                placeholder = m_2.y(getPlaceholderRes(contentType))
            )
        }
        if (title != null) {

            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = LocalTypography.current.h3.copy(
                    color = LocalColorPalette.current.textPrimary,
                    textAlign = TextAlign.Center
                )

            )
        }
        // Bulletpoints
        val bulletPoints = selected?.let {
            // Order decides precedence: wallet consumption wins over a DTO-type option, and only
            // then do the option's own attributes supply the bullets. With no selection,
            // bulletPoints is null and no bullet column is drawn.
            when {
                isConsumeWalletWhenPurchase -> stringResource(id = R.string.ftmdPurchaseDialogCreditConsumeBulletPoints)
                    .parseBullets()

                it.isDtoType() -> stringResource(id = R.string.ftmdPurchaseDialogSinglePurchaseBulletPoints)
                    .parseBullets()

                else -> selected.attributes?.getInfo()
            }
        }
        if (bulletPoints != null) {
            Column(
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                bulletPoints.forEach { bp ->
                    Text(
                        text = "\u2022 $bp",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 4.dp),
                        style = LocalTypography.current.h2.copy(
                            color = LocalColorPalette.current.textBody,
                            textAlign = TextAlign.Start
                        )
                    )
                }
            }
        }
        // above Purchase box
        if (showDivider && isConsumeWalletWhenPurchase.not()) {
            Divider(
                modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp),
                color = LocalColorPalette.current.divider,
                thickness = 0.25.dp
            )
        } else {
            val sdPurchaseDialog = when {
                isConsumeWalletWhenPurchase -> stringResource(id = R.string.ftmdPurchaseDialogCreditConsumeAbovePurchaseOption)
                // Checks every offered option, not just the selected one; an empty options list
                // falls through to the attribute lookup.
                options.any { it.isDtoType() } -> stringResource(
                    id = R.string.ftmdPurchaseDialogSinglePurchaseAbovePurchaseOption
                )

                else -> {
                    // Falls back to the generic placeholder when nothing is selected, the option
                    // has no attributes, or no attribute key matches.
                    selected?.attributes?.let { attributes ->
                        // the key carries the current language as suffix
                        val language = LocalLanguageProvider.current
                        attributes.find {
                            // When no language provider is present, the string template renders
                            // the suffix as "null".
                            it.key == "${DisplayKey.SERVICE_ABOVE_PURCHASE_OPTIONS}${language?.currentLanguage()}"
                        }?.value
                    } ?: noSelectPlaceholder
                }
            }
            Text(
                text = sdPurchaseDialog,
                modifier = Modifier.padding(top = 14.dp),
                style = LocalTypography.current.h4.copy(
                    color = LocalColorPalette.current.textSecondary,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
@Composable
fun showArrowIcon() {
    // Draws a 1dp-wide, 16dp-tall vertical bar used as the separator between detail labels.
    Divider(
        modifier = Modifier
            .height(16.dp)
            .width(1.dp),
        color = LocalColorPalette.current.divider
    )
}

@Composable
fun showLabel(
    text: String,
    modifier: Modifier = Modifier
) {
    val typo = LocalTypography.current
    // Labels are kept to one line and cut with an ellipsis when too long.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typo.h5.copy(
            color = LocalColorPalette.current.divider,
            fontWeight = z_2.B,
            lineHeight = 14.sp
        )
    )
}
@Composable
fun getPurchaseTitle(contentType: String, categoryString: String? = null): String {
    return when (contentType) {
        "PLAYLIST" -> stringResource(id = R.string.purchasePlaylist)
        "ALBUM" -> stringResource(id = R.string.purchaseAlbum)
        "FULL_TRACK_MUSIC" -> stringResource(id = R.string.purchaseTrack)
        "AUDIO_BOOK" -> stringResource(id = R.string.purchaseAudiobook)
        else -> {
            // With no category string, non-media types get an empty title.
            categoryString?.let {
                // the category arrives as a JSON array; its first entry decides the title
                when (Json.decodeFromString<List<String>>(categoryString).firstOrNull()) {
                    ServiceCategory.GAMES.value -> stringResource(id = R.string.subscribeToGames)
                    // A music category reuses the track purchase title.
                    ServiceCategory.MUSIC.value -> stringResource(id = R.string.purchaseTrack)
                    else -> ""
                }
            } ?: ""
        }
    }
}
@Composable
fun showCloseBar(
    onCancelBtnClicked: () -> Unit
) {
    // CenterEnd pins the close button to the right edge over the background-filled bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColorPalette.current.background)
            .padding(bottom = 4.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        LabeledAction(
            modifier = Modifier
                .size(32.dp),
            painter = painterResource(id = R.drawable.ic_close_small),
            iconModifier = Modifier.size(24.dp),
            contentDescription = "Fullscreen button",
            tint = LocalColorPalette.current.textPrimary,
            onClick = ThrottledAction { onCancelBtnClicked() }
        )
    }
}
/**
 * Any type other than the three listed falls back to the games placeholder, including "PLAYLIST"
 * and null.
 */
@Composable
fun getPlaceholderRes(contentType: String?): Int {
    return when (contentType) {
        "ALBUM" -> R.drawable.ic_album_placeholder
        "FULL_TRACK_MUSIC" -> R.drawable.ic_track_placeholder
        "AUDIO_BOOK" -> R.drawable.ic_audiobook_placeholder
        else -> R.drawable.ic_games_placeholder
    }
}
