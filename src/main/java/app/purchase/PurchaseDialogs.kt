/*
 * Builds the Compose pieces of the purchase flow: the header or media summary, bullet points, the
 * line above the purchase options, the service description, the confirm button and the terms text.
 * Several texts are chosen in the same order: the credit-consumption flag first, then the
 * single-purchase check on an option, then an attribute of the option whose key ends in the
 * region's country code, and finally a fallback string. The content type string picks the layout,
 * with PLAYLIST, ALBUM, FULL_TRACK_MUSIC and AUDIO_BOOK getting media titles and placeholders. The
 * composables hold no shared state, since callers pass in close, cancel and confirm callbacks. The
 * only local state is the clicked URL in showJsonRichText.
 */
package app.purchase

import android.webkit.URLUtil
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.screens.TermsAndConditionsText
import catalog.model.ArticleModel
import app.markdown.OpenUrl
import app.ui.render.appColors
import app.markdown.currentTypography
import app.markdown.ServiceUtils
import app.markdown.ServiceUtils.Companion.getDescription as serviceDescription
import content.models.ConsumeOption
import content.models.DisplayKey
import content.models.Attributes
import content.models.DisplayKey as DisplayKeyType
import content.models.PurchaseOption
import es.vodafone.games.R
import ui.ColumnScope
import org.json.JSONArray
import org.json.JSONObject
import app.ui.render.AppTheme
import app.ui.render.CompositionLocals.LocalRemoteConfiguration as LocalRegion
import app.game.isDtoType as isSinglePurchase
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.download2.formatDuration
import app.download2.getYear
import app.ui.components.ImageCard
import app.ui.compose.LabeledAction
import app.loading.ThrottledAction
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalRemoteConfiguration as LocalLanguageProvider
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.appTypography
import app.game.StructureUrls
import content.models.ServiceCategory
import app.game.getCategoryValue
import app.game.isDtoType
import expandabletext.ExpandableText
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Draws the full-width confirm button for the option at selectedIndex. A click first calls
 * onConfirmBtnClicked with that option, the given context and the option's purchaseIdentifier
 * parsed as a Long, then calls subscriptionSelected with the option and its title. The identifier
 * is null when absent or not numeric: "42" gives 42, "12a" gives null.
 */
@Composable
fun showSubscriptionConfirmDialog(
    sortedSubscriptions: List<PurchaseOption>,
    selectedIndex: Int,
    onConfirmBtnClicked: (PurchaseOption, List<ConsumeOption>, String, ArticleModel?, Boolean, Long?) -> Unit,
    consumeOptions: List<ConsumeOption>,
    contentType: String,
    article: ArticleModel?,
    consumeCredit: Boolean,
    subscriptionSelected: (PurchaseOption, String) -> Unit,
    positiveButtonText: String,
) {
    // selectedIndex must be inside sortedSubscriptions, or this indexing throws
    // IndexOutOfBoundsException. A null title becomes "", which is what subscriptionSelected
    // receives.
    val subscriptionText = ServiceUtils.getTitle(sortedSubscriptions[selectedIndex]) ?: ""
    val subscription: PurchaseOption? = sortedSubscriptions[selectedIndex]
    // The label comes from the credit-consume string when consumeCredit is set, otherwise from the
    // single-purchase string, otherwise from the option's region attribute. It is null when the
    // option has no attributes or none match.
    val ctaLabel: String? = if (consumeCredit) {
        stringResource(R.string.ftmdPurchaseDialogCreditConsumeCtaLabel)
    } else if (isSinglePurchase(subscription)) {
        stringResource(R.string.ftmdPurchaseDialogSinglePurchaseCtaLabel)
    } else {
        // The CTA label is the display key whose key is SERVICE_CTA followed by the region code
        subscription?.attributes?.let { displayKeys ->
            val ctaKey = DisplayKeyType.SERVICE_CTA.value
            // LocalRegion is the remote-configuration composition local, so the key suffix follows
            // the configuration current at composition time.
            val region = LocalRegion.current
            displayKeys.firstOrNull { it.key == ctaKey + region?.countryCode }?.value
        }
    }
    // Any null label falls back to the caller's text, so the button never shows an empty label
    // just because an attribute is missing.
    val buttonText = ctaLabel ?: positiveButtonText

    Button(
        onClick = {
            onConfirmBtnClicked(
                sortedSubscriptions[selectedIndex],
                consumeOptions,
                contentType,
                article,
                consumeCredit,
                sortedSubscriptions[selectedIndex].purchaseIdentifier?.toLongOrNull()
            )
            subscriptionSelected(sortedSubscriptions[selectedIndex], subscriptionText)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(34.dp)
            .padding(start = 16.dp, end = 16.dp),
        shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.accent),
        contentPadding = PaddingValues(bottom = 1.dp),
    ) {
        // onAccent is the text colour matched to the accent background set on the button above.
        Text(
            text = buttonText,
            style = AppTheme.typography.body1.copy(color = AppTheme.colors.onAccent)
        )
    }
}

/**
 * Shows, for the option at selectedIndex, a description prefixed with its superscript option
 * number, followed by a clickable cancel text. The whole column is emitted only for empty, GAME or
 * ONLINE_GAME content types, or when showServiceDescription is true. Otherwise nothing is drawn,
 * not even the cancel text.
 */
@Composable
fun showPurchaseServiceDescription(
    list: List<Attributes>?,
    subscriptions: List<PurchaseOption> = emptyList(),
    selectedIndex: Int,
    contentType: String,
    showServiceDescription: Boolean = false,
    consumeCredit: Boolean,
    negativeButtonText: String,
    onCancelBtnClicked: () -> Unit,
) {
    // For any other content type with showServiceDescription false, this composable emits no UI at
    // all.
    if (contentType.isEmpty() || contentType == "GAME" || contentType == "ONLINE_GAME" || showServiceDescription) {
        Column {
            if (showServiceDescription) {
                // Only the font family of this style is used, by the superscript span below; the
                // Text further down builds its own equal style.
                val descriptionStyle = currentTypography().body1.copy(
                    color = appColors().textPrimary,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                // Superscript style for the option number in front of the description
                val numberStyle = SpanStyle(
                    fontSize = 8.sp,
                    fontFamily = descriptionStyle.fontFamily,
                    baselineShift = BaselineShift(0.5f)
                )
                // Evaluated only when the description is shown, and then selectedIndex must be a
                // valid index into subscriptions, or this throws.
                val subscription: PurchaseOption? = subscriptions[selectedIndex]
                // Same priority as the confirm button: credit consumption, then single purchase,
                // then the description derived from the option's attributes. It is null when there
                // are no attributes.
                var description: String? = if (consumeCredit) {
                    stringResource(R.string.ftmdPurchaseDialogCreditConsumeServiceDescription)
                } else if (isSinglePurchase(subscription)) {
                    stringResource(R.string.ftmdPurchaseDialogSinglePurchaseServiceDescription)
                } else {
                    subscription?.attributes?.let { serviceDescription(it) }
                }
                // A null description skips the numbered text, but the cancel text below is still
                // drawn.
                if (description != null) {
                    // Every asterisk is removed, so "Monthly plan*" is shown as "Monthly plan".
                    if (description.contains("*")) {
                        description = description.replace("*", "")
                    }
                    // The number is one-based: selectedIndex 0 renders a small raised "1" directly
                    // before the description text, with no space between them.
                    val text = buildAnnotatedString {
                        withStyle(numberStyle) {
                            append((selectedIndex + 1).toString())
                        }
                        append(description)
                    }
                    Text(
                        text = text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                        style = currentTypography().body1.copy(
                            color = appColors().textPrimary,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
            // The cancel text is always part of the shown column. It uses the accent colour only
            // alongside a description, and the primary text colour otherwise.
            Text(
                text = negativeButtonText,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 4.dp)
                    .clickable { onCancelBtnClicked() },
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body1.copy(
                    color = if (showServiceDescription) AppTheme.colors.accent else AppTheme.colors.textPrimary
                )
            )
        }
    }
}

/**
 * Renders the terms-and-conditions text with its links only when consume is false. A consuming
 * purchase shows nothing here.
 */
@Composable
fun showLinkedText(
    consume: Boolean,
    onLinkClick: ((ColumnScope) -> Unit)?,
    links: Map<String, String>?,
) {
    if (!consume) {
        TermsAndConditionsText(
            onLinkClick,
            Modifier.padding(vertical = 24.dp),
            links
        )
    }
}

/**
 * Renders text that may be a JSON array of segments as one centred paragraph in which link
 * segments are underlined and open their URL on tap. If the text is not a JSON array, it is shown
 * unchanged as plain text. The default text comes from a string resource.
 */
@Composable
fun showJsonRichText(
    text: String = stringResource(R.string.ftmdPurchaseDialogTermsAndCond),
    textAlign: TextAlign = TextAlign.Center,
    linkColor: Color = AppTheme.colors.accent,
) {
    val style = AppTheme.typography.body1.copy(
        color = AppTheme.colors.textPrimary,
        fontSize = 14.sp,
        textAlign = textAlign
    )

    // Any exception from parsing leaves jsonArray null, which selects the plain-text branch at the
    // end.
    var jsonArray: JSONArray? = null
    try {
        jsonArray = JSONArray(text)
    } catch (e: Throwable) { }

    if (jsonArray != null) {
        // Collects the tag of each link so the click handler knows which annotation tags to query.
        // The tags are the link texts themselves.
        val annotations = ArrayList<String>()

        // Each element is a JSON object with "text", and with "type" (and "url" for links)
        val annotatedText: AnnotatedString = AnnotatedString.Builder().let { builder ->
            val length = jsonArray.length()
            // Segments are appended in array order, so the order of the array is the reading order
            // of the paragraph.
            for (i in 0 until length) {
                val element = jsonArray.get(i)
                // Elements that are not JSON objects, such as bare strings or numbers, contribute
                // nothing.
                val obj = element as? JSONObject

                var currentText = ""
                if (obj != null) {
                    if (obj.has("text")) {
                        // An object without "text" keeps the empty string, so a typed object
                        // without text still adds its separating space.
                        currentText = obj.get("text") as String
                    }
                    // Only objects with a "type" are rendered. An object holding just "text" is
                    // skipped entirely.
                    if (obj.has("type")) {
                        // Each rendered segment is preceded by one space, so the result starts
                        // with a space. Two segments "See" and "terms" give " See terms".
                        builder.append(" ")
                        val t = obj.get("type") as String
                        // A segment whose type equals LinkKind.LINK's value must also carry "url".
                        // Any other type is appended as plain text.
                        if (t == LinkKind.LINK.value) {
                            val u = obj.get("url") as String
                            // The annotation's tag is the segment text and its item is the URL.
                            // The click handler reads the URL back through that tag.
                            builder.pushStringAnnotation(currentText, u)
                            annotations.add(currentText)

                            builder.withStyle(
                                SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)
                            ) {
                                append(currentText)
                            }
                            // pop closes the annotation so that it covers only the link text and
                            // not the segments that follow.
                            builder.pop()
                        } else {
                            builder.append(currentText)
                        }
                    }
                }
            }
            builder.toAnnotatedString()
        }

        // Remembered across recompositions so that a click can trigger opening the URL in the next
        // composition.
        val clickedUrl = remember { mutableStateOf("") }
        ClickableText(
            text = annotatedText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
            style = style,
            onClick = { offset ->
                for (tag in annotations) {
                    // Looks for an annotation with this tag at exactly the tapped character. If
                    // several tags match, the last one in the list wins.
                    val annotation = annotatedText.getStringAnnotations(tag, offset, offset).firstOrNull()
                    if (annotation != null) {
                        val url = annotation.item
                        // Empty URLs and URLs rejected by URLUtil.isValidUrl are ignored, so
                        // tapping such a link does nothing.
                        if (url.isNotEmpty() && URLUtil.isValidUrl(url)) {
                            clickedUrl.value = annotation.item
                        }
                    }
                }
            }
        )
        // A non-empty value means a link was tapped. OpenUrl is composed with it, and the state is
        // reset so it is not opened again on the next recomposition.
        if (clickedUrl.value.isNotEmpty()) {
            OpenUrl(clickedUrl.value)
            clickedUrl.value = ""
        }
    } else {
        // Plain-text fallback with the same style and padding as the rich version.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
            style = style
        )
    }
}

/**
 * Emits, for each non-null value in the order tracks, duration, year, a thin vertical separator
 * followed by a one-line label. A null value emits neither the separator nor the label.
 */
@Composable
fun showItemDetails(duration: String?, tracksCount: String?, releaseYear: String?) {
    tracksCount?.let { track ->
        showArrowIcon()
        // The track count is followed by the localized "tracks" word, so "12" becomes "12 " plus
        // that word.
        showLabel(text = "$track ${stringResource(id = R.string.tracks)}")
    }
    // duration must be a numeric string, since toLong throws NumberFormatException otherwise. The
    // number is passed to formatDuration for display.
    duration?.let { d ->
        val formatDuration = formatDuration(d.toLong())
        showArrowIcon()

        showLabel(text = formatDuration)
    }
    // releaseYear is a date string whose year is extracted by getYear with a null argument.
    releaseYear?.let { date ->
        val year = date.getYear(null)
        showArrowIcon()

        showLabel(text = year)
    }
}

/**
 * Header used before the purchase content is shown: a close button at the top end, the
 * purchase-options heading, and the title only when it is non-null.
 */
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
        // The title is optional, and the heading above is drawn even without it.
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

/**
 * Shows the media summary for playlist, album, track and audiobook purchases. It has a close
 * button, a title chosen from contentType, a 100dp cover image, the item title, and a row with the
 * artist and the item details, closed by a thin separator line.
 */
@Composable
fun showPurchaseContent(
    contentType: String,
    model: ArticleModel?,
    onCloseClicked: () -> Unit,
) {
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // A null model gives "" rather than null, so the title Text below is still emitted, just
    // empty.
    val title: String? = runCatching { model?.title ?: "" }.getOrNull()
    val imageUrlRaw: String = runCatching { model?.imageUrl ?: "" }.getOrDefault("")

    // A null model gives an empty raw URL. When the image cannot load, ImageCard shows the
    // placeholder chosen for contentType.
    val imageUrl = StructureUrls.buildUrl(imageUrlRaw, 100, 100, "jpg")
    val artistName: String? = runCatching { model?.artistName }.getOrNull()
    val subtitle: String? = runCatching { model?.description }.getOrNull()
    val tracksCount: String? = runCatching { model?.tracksCount }.getOrNull()
    val duration: String? = runCatching { model?.duration }.getOrNull()
    val releaseYear: String? = runCatching { model?.releaseYear }.getOrNull()

    // For the four media types this is their purchase title. Any other type gets "", because no
    // category is passed.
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
            error = painterResource(getPlaceholderRes(contentType)),
            placeholder = painterResource(getPlaceholderRes(contentType))
        )
        Spacer(modifier = Modifier.height(24.dp))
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
            // The artist label is at least 50dp wide and at most a third-and-a-half of the screen
            // height. On a 700dp-high screen the cap is 200dp, and longer names are ellipsized.
            artistName?.let { name ->
                // artist name
                showLabel(
                    text = name,
                    modifier = Modifier.widthIn(min = 50.dp, max = (screenHeightDp / 3.5).dp)
                )
            }
            // The detail labels share this row, so each one is separated by the 8dp spacing as
            // well as by its own divider.
            showItemDetails(duration, tracksCount, releaseYear)
        }
        Spacer(modifier = Modifier.height(24.dp))
        // A 0.25dp line across 90% of the width, drawn with the divider colour, separates the
        // summary from what follows.
        Spacer(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .height(0.25.dp)
                .background(appColors().divider)
        )
    }
}

/**
 * Picks the top section of the purchase dialog. Before the dialog content is shown, it draws the
 * compact header. After that, it draws the media summary for the four media types, and the
 * expandable description for everything else.
 */
@Composable
fun showPurchaseScreen(
    showPurchaseDialogContent: Boolean,
    description: String?,
    title: String?,
    contentType: String,
    json: ArticleModel?,
    onCancelBtnClicked: () -> Unit
) {

    if (showPurchaseDialogContent.not()) {
        // FULL_TRACK_MUSIC gets a header without a title. Every other type passes the title
        // through, which may itself be null.
        showPurchaseHeader(
            contentType.takeIf { it != "FULL_TRACK_MUSIC" }
                ?.let { title }, onCancelBtnClicked
        )
    } else {
        // These four types match the media titles in getPurchaseTitle, so their summary has a
        // specific heading.
        when (contentType) {
            "PLAYLIST",
            "ALBUM",
            "FULL_TRACK_MUSIC",
            "AUDIO_BOOK" -> {
                showPurchaseContent(contentType, json, onCancelBtnClicked)
            }

            else -> {
                // With a null description nothing is drawn in this branch.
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

/**
 * Lays out the body of the purchase dialog for the selected option. When imageUrl is non-null it
 * shows a category-based heading and image, then the title, the bullet points, and then either a
 * divider or an explanatory line above the purchase options.
 */
@Composable
fun showPurchaseDialog(
    title: String?,
    imageUrl: String?,
    contentType: String,
    options: List<PurchaseOption> = listOf(),
    selected: PurchaseOption?, showDivider: Boolean, isConsumeWalletWhenPurchase: Boolean
) {
    // The image URL is built here even when imageUrl is null, but it is only used inside the
    // non-null branch below.
    val truncatedImageUrl = StructureUrls.buildUrl(imageUrl, 100, 100, "jpg")
    // The category value of the selected option is later decoded as a JSON list of strings by
    // getPurchaseTitle, so it has to be in that form when the imageUrl branch runs.
    val purchaseHeaderType =
        getCategoryValue(selected)
    val noSelectPlaceholder = stringResource(id = R.string.subscribtionsPackagesDialogDescription)
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Heading and image appear only with an image URL, so without one the dialog starts at the
        // title.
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
                imageUrl = truncatedImageUrl,
                error = painterResource(getPlaceholderRes(contentType)),
                placeholder = painterResource(getPlaceholderRes(contentType))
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
            // Wallet consumption wins over the single-purchase check. Otherwise the bullets come
            // from the selected option's attributes. With no selected option, or no attributes,
            // bulletPoints stays null and no list is drawn.
            when {
                isConsumeWalletWhenPurchase -> stringResource(id = R.string.ftmdPurchaseDialogCreditConsumeBulletPoints)
                    .let { ServiceUtils.parseTexts(it) }

                isDtoType(it) -> stringResource(id = R.string.ftmdPurchaseDialogSinglePurchaseBulletPoints)
                    .let { ServiceUtils.parseTexts(it) }

                else -> selected.attributes?.let { ServiceUtils.parseBullets(it) }
            }
        }
        // Each entry is drawn on its own line with a bullet character in front.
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
            // The divider replaces the explanatory line only when a divider is requested and the
            // wallet is not consumed. With wallet consumption the text is always shown.
            Divider(
                modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp),
                color = LocalColorPalette.current.divider,
                thickness = 0.25.dp
            )
        } else {
            // The text comes from the credit-consume string, then the single-purchase string, then
            // the selected option's matching attribute. The placeholder is used when nothing is
            // selected or no attribute matches.
            val sdPurchaseDialog = when {
                isConsumeWalletWhenPurchase -> stringResource(id = R.string.ftmdPurchaseDialogCreditConsumeAbovePurchaseOption)
                // This checks every option and not only the selected one, so one single-purchase
                // option anywhere in the list selects this text.
                options.any { isDtoType(it) } -> stringResource(
                    id = R.string.ftmdPurchaseDialogSinglePurchaseAbovePurchaseOption
                )

                else -> {
                    selected?.attributes?.let { attributes ->
                        // the key carries the current language as suffix
                        val language = LocalLanguageProvider.current
                        // The first attribute whose key equals the SERVICE_ABOVE_PURCHASE_OPTIONS
                        // display key followed by the country code is used.
                        attributes.find {
                            it.key == "${DisplayKey.SERVICE_ABOVE_PURCHASE_OPTIONS}${language?.countryCode}"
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
/**
 * Draws a vertical 1dp by 16dp line that separates the item detail labels.
 */
@Composable
fun showArrowIcon() {
    Divider(
        modifier = Modifier
            .height(16.dp)
            .width(1.dp),
        color = LocalColorPalette.current.divider
    )
}

/**
 * Draws a single-line label that ends in an ellipsis when too long. It uses the h5 style with
 * semibold weight, a 14sp line height and the palette's divider colour.
 */
@Composable
fun showLabel(
    text: String,
    modifier: Modifier = Modifier
) {
    val typo = LocalTypography.current
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typo.h5.copy(
            color = LocalColorPalette.current.divider,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 14.sp
        )
    )
}
/**
 * Returns the dialog heading for a content type. The four media types map to fixed strings. For
 * any other type, the first entry of categoryString, read as a JSON string list, picks the games
 * or the music heading. A null category, an empty list or any other first entry gives "", and text
 * that is not a JSON string list makes decodeFromString throw.
 */
@Composable
fun getPurchaseTitle(contentType: String, categoryString: String? = null): String {
    return when (contentType) {
        "PLAYLIST" -> stringResource(id = R.string.purchasePlaylist)
        "ALBUM" -> stringResource(id = R.string.purchaseAlbum)
        "FULL_TRACK_MUSIC" -> stringResource(id = R.string.purchaseTrack)
        "AUDIO_BOOK" -> stringResource(id = R.string.purchaseAudiobook)
        else -> {
            // For example, a category text of ["A","B"] is decided by "A" alone.
            categoryString?.let {
                // the category arrives as a JSON array; its first entry decides the title
                when (Json.decodeFromString<List<String>>(categoryString).firstOrNull()) {
                    ServiceCategory.GAMES.value -> stringResource(id = R.string.subscribeToGames)
                    ServiceCategory.MUSIC.value -> stringResource(id = R.string.purchaseTrack)
                    else -> ""
                }
            } ?: ""
        }
    }
}
/**
 * Draws a full-width bar with the background colour and a close button aligned to its end. The
 * click is routed through ThrottledAction to onCancelBtnClicked.
 */
@Composable
fun showCloseBar(
    onCancelBtnClicked: () -> Unit
) {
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
 * Maps a content type to its placeholder drawable. ALBUM, FULL_TRACK_MUSIC and AUDIO_BOOK have
 * their own drawables. Every other value, including null and PLAYLIST, gets the games placeholder.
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
