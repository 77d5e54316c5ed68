/*
 * Draws a banner from a UIStructure. Every label, colour, URL, size and layout choice is read from
 * structure.data or from getCustomProperties. Most reads are wrapped in runCatching, so a missing
 * or mistyped key becomes null and then falls back to a default. These values feed a full-width
 * Box whose height follows the screen width; it holds a background image with an overlaid column
 * of logo, title, subtitle and up to two buttons. Both buttons and the tappable image send their
 * actions through one local dispatcher. The subtitle's measured line count feeds remembered state
 * that picks the title's font size.
 */
package app.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.ColumnScope
import app.action.types.DeepLinkAction
import app.action.types.NavigationAction
import app.action.types.OpenUrlAction
import app.image.getResizedUrl
import app.markdown.ComposeErrors
import app.text.resolveText
import app.tracking.extractClickTracker
import app.ui.render.CompositionLocals
import app.ui.render.getCustomProperties
import app.download2.areAllNull as allNull
import app.util.navigateToDeepLink
import catalog.model.ButtonOptionClickTracker
import catalog.model.UIStructure
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size

/**
 * onButtonClick only receives actions that the local dispatcher does not handle itself; when it is
 * null, those actions are dropped.
 */
@Composable
fun renderBanner(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    templateDetails: Any? = null,
    onButtonClick: ((ColumnScope) -> Unit)? = null
) {
    val context = LocalContext.current
    val screenWidth = LocalConfiguration.current.screenWidthDp

    // A missing key, a JSON null or a non-string value all yield null here. A null title or
    // subtitle hides its Text and also changes logo sizing and whether the image can be tapped.
    val bannerTitle = runCatching { structure.data.get("title").asString }.getOrNull()
    val bannerSubTitle = runCatching { structure.data.get("subTitle").asString }.getOrNull()
    // This subscriptionParams string is passed to the image action and to both Buttons, so every
    // click builds its action with the same parameters.
    val params = runCatching { getCustomProperties(structure)?.asJsonObject?.get("subscriptionParams")?.asString }.getOrNull()
    val colorPalette = CompositionLocals.LocalColorPalette.current
    // darkMode is compared as a string, so the dark logo key is chosen only for the exact value
    // "true".
    val mobileLogo = if (colorPalette.darkMode == "true") {
        runCatching { getCustomProperties(structure)?.get("mobile-logo-dark")?.asString }.getOrNull()
    } else {
        runCatching { getCustomProperties(structure)?.get("mobile-logo")?.asString }.getOrNull()
    }

    // The mode-specific mobile logo wins; the generic "logo" key is only a fallback, and with
    // neither there is no logo image.
    val publicationLogo = mobileLogo ?: runCatching { getCustomProperties(structure)?.asJsonObject?.get("logo")?.asString }.getOrNull()
    // With a title, the logo is resized to 30x30; without one, 0 is passed for both sides.
    val logoSize = if (bannerTitle != null) 30 else 0
    val logoUrl = publicationLogo?.let { getResizedUrl(it, logoSize, logoSize, imageType = "png") }
    // The CTA label goes through resolveText; when btnText is absent, the label stays null.
    val bannerCtaText = getCustomProperties(structure)?.get("btnText")?.let { resolveText(it.asString) }
    val bannerCtaFgColorHex = getCustomProperties(structure)?.get("btn-fontcolorHex")?.asString ?: "#FFFFFFFF"
    val ctaClickUrl = runCatching { structure.data.get("clickUrl").asString }.getOrNull()
    // The first button's URL is the banner's clickUrl, which also decides whether the image is
    // tappable; its tracking comes from extractClickTracker.
    val firstButtonOption = ButtonOption(bannerCtaText, ctaClickUrl, ButtonType.TERTIARY, extractClickTracker(structure))

    val bannerButtonTextPrimary = getCustomProperties(structure)?.get("primary-btn-fontcolorHex")?.asString ?: "#FFFFFFFF"
    val bannerButtonBgPrimary = getCustomProperties(structure)?.get("primary-btn-bgcolorHex")?.asString ?: "#FFFFFFFF"

    // The second button's label and URL come from custom properties, while its tracking category,
    // action and label come from structure.data. Each of these can be null on its own.
    val bannerButton2Text = runCatching { getCustomProperties(structure)?.asJsonObject?.get("btn2Text")?.asString }.getOrNull()
    val bannerButton2Url = runCatching { getCustomProperties(structure)?.asJsonObject?.get("btn2Url")?.asString }.getOrNull()
    val bannerButton2Category = runCatching { structure.data.get("clickTrackerCategory2").asString }.getOrNull()
    val bannerButton2Action = runCatching { structure.data.get("clickTrackerAction2").asString }.getOrNull()
    val bannerButton2Label = runCatching { structure.data.get("clickTrackerLabel2").asString }.getOrNull()
    // banner-ratio is height divided by width and defaults to 0.75; marginBottom is in dp and
    // defaults to 0.
    val BANNER_RATIO = runCatching { getCustomProperties(structure)?.asJsonObject?.get("banner-ratio")?.asFloat }.getOrNull() ?: 0.75f
    val bottomMargin = runCatching { getCustomProperties(structure)?.asJsonObject?.get("marginBottom")?.asInt }.getOrNull() ?: 0
    val secondButtonOption = ButtonOption(
        bannerButton2Text,
        bannerButton2Url,
        ButtonType.PRIMARY,
        ButtonOptionClickTracker(bannerButton2Category, bannerButton2Action, bannerButton2Label)
    )

    val uriHandler = LocalUriHandler.current
    val navHost = CompositionLocals.LocalNavController.current
    // NavigationAction and DeepLinkAction need the nav controller from CompositionLocals; when it
    // is null, they do nothing. OpenUrlAction goes to the platform URI handler, and any other
    // action is passed to onButtonClick.
    val onButtonClickDefault: (ColumnScope) -> Unit = { action ->
        when (action) {
            is NavigationAction -> navHost?.navigate(action.route)
            is OpenUrlAction -> uriHandler.openUri(action.url)
            is DeepLinkAction -> navHost?.let { navHost ->
                navigateToDeepLink(navHost, action.deepLink)
            }
            else -> onButtonClick?.invoke(action)
        }
    }

    // Only the start and end of this padding are applied to the content column. They are resolved
    // against the layout direction, so in right-to-left layouts start is the right edge.
    val contentPadding = ComposeErrors.contentPadding(structure, false)
    val contentPosition = getCustomProperties(structure)?.get("content-position")?.asString
    // "start" and "end" place the content column at that edge, vertically centred; any other
    // value, including null, centres it.
    val positionX = when (contentPosition) {
        "start" -> Alignment.CenterStart
        "end" -> Alignment.CenterEnd
        else -> Alignment.Center
    }
    // The column accepts both "left" and "align-left" (and the right forms), but textAlignCompact
    // maps only "left" and "right". So with "align-left" the column sits at the start while the
    // text inside it is centred.
    val alignCompactTemplate = getCustomProperties(structure)?.get("text-alignment")?.asString
    val horizontalAlignCompact = when (alignCompactTemplate) {
        "align-left", "left" -> Alignment.Start
        "right", "align-right" -> Alignment.End
        else -> Alignment.CenterHorizontally
    }
    val textAlignCompact = when (alignCompactTemplate) {
        "left" -> TextAlign.Start
        "right" -> TextAlign.End
        else -> TextAlign.Center
    }
    val bannerImageUrl = getCustomProperties(structure)?.get("banner-mobile-img")?.asString
    // The result is truncated by toInt. For example, a 360dp screen with ratio 0.75 gives 270, and
    // the image is requested at 360x270; with 411 and 0.7 the product is 287.7, which becomes 287.
    val bannerHeight = (screenWidth * BANNER_RATIO).toInt()
    val bannerImageSizedUrl = getResizedUrl(bannerImageUrl, screenWidth, bannerHeight, imageType = "png")

    // Colours are hex strings parsed by ComposeErrors.parseColor, and each defaults to "#FFFFFFFF"
    // when its key is absent.
    val bannerTitleFgColorHex = getCustomProperties(structure)?.get("title-fontcolorHex")?.asString ?: "#FFFFFFFF"
    val subtitleFontColorVal = getCustomProperties(structure)?.get("subtitle-fontcolorHex")?.asString
    val subtitleFontColor = subtitleFontColorVal ?: "#FFFFFFFF"
    // cta-outlined defaults to true when absent. It affects only the first button's elevation: 1dp
    // when true, 0dp when false.
    val ctaOutlined = getCustomProperties(structure)?.get("cta-outlined")?.asBoolean ?: true
    val typography = CompositionLocals.LocalTypography.current

    val subtitleTextStyle = typography.h4.copy(
        color = ComposeErrors.parseColor(subtitleFontColor),
        fontSize = 12.sp,
        textAlign = textAlignCompact
    )
    // Line count of the subtitle; the title gets smaller once the subtitle wraps
    var titleLineCount by remember { mutableStateOf(1) }

    // A subtitle laid out on 2 lines gives a 14.sp title, and on 1 line a 20.sp title. The count
    // arrives from onTextLayout after layout, so the first pass uses 20.sp and a wrapped subtitle
    // causes a recomposition.
    val bannerTitleFontSize = if (titleLineCount > 1) {
        14.sp
    } else {
        20.sp
    }

    // The bottom margin is padding outside the fixed height, so the banner takes bannerHeight plus
    // bottomMargin dp in total.
    Box(
        modifier = Modifier
            .padding(bottom = bottomMargin.dp)
            .fillMaxWidth()
            .height(bannerHeight.dp),
        contentAlignment = positionX
    ) {
        // If toAction throws, bannerAction is null and tapping the image does nothing.
        val bannerAction = runCatching { firstButtonOption.toAction(params) }.getOrNull()
        // The image is tappable only when allNull holds for the title, subtitle and CTA text and a
        // clickUrl exists. This makes a banner with no overlay text act as a single link.
        val isImageClickable = allNull(bannerTitle, bannerSubTitle, bannerCtaText) && ctaClickUrl != null
        // Size.ORIGINAL asks Coil not to downsample to the view size. ContentScale.FillHeight
        // scales the image to the Box height, keeps its aspect ratio, and centres it.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(bannerImageSizedUrl)
                .size(Size.ORIGINAL)
                .scale(Scale.FIT)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clickable(enabled = isImageClickable) {
                    bannerAction?.let { onButtonClickDefault(it) }
                },
            alignment = Alignment.Center,
            contentScale = ContentScale.FillHeight
        )

        val layoutDirection = LocalLayoutDirection.current
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    start = contentPadding.calculateStartPadding(layoutDirection),
                    end = contentPadding.calculateEndPadding(layoutDirection)
                ),
            horizontalAlignment = horizontalAlignCompact
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Next to a title, the logo is a 30dp square; without a title, only its height is
                // fixed at 35dp and its width follows the image through Fit.
                logoUrl?.let { url ->
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(url)
                            .crossfade(600)
                            .build(),
                        contentDescription = null,
                        modifier = if (bannerTitle != null) Modifier.size(30.dp) else Modifier.height(35.dp),
                        contentScale = ContentScale.Fit
                    )
                }

                bannerTitle?.let { title ->
                    Text(
                        text = title,
                        style = typography.h5.copy(
                            color = ComposeErrors.parseColor(bannerTitleFgColorHex),
                            fontSize = bannerTitleFontSize,
                            textAlign = textAlignCompact
                        )
                    )
                }
            }
            // The subtitle sits 4dp below the logo and title row. Its layout callback updates
            // titleLineCount, which the title font size above reads.
            bannerSubTitle?.let { subTitle ->
                Text(
                    text = subTitle,
                    modifier = Modifier
                        .padding(top = 4.dp),
                    onTextLayout = { textLayoutResult ->
                        titleLineCount = textLayoutResult.lineCount
                    },
                    style = subtitleTextStyle
                )
            }
            // The button row is composed only when at least one option reports isVisible. The
            // second option is placed first, at the start side.
            if (firstButtonOption.isVisible() || secondButtonOption.isVisible()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    if (secondButtonOption.isVisible()) {
                        // The second button is the PRIMARY one. It gets an explicit background
                        // from primary-btn-bgcolorHex, zero elevation, and PrimaryActionHandler.
                        Button(
                            button = secondButtonOption,
                            onAction = onButtonClickDefault,
                            params = params,
                            elevation = 0.dp,
                            fontColor = ComposeErrors.parseColor(bannerButtonTextPrimary),
                            contentPadding = PaddingValues(20.dp, 10.dp, 20.dp, 10.dp),
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .wrapContentHeight(),
                            bgColor = ComposeErrors.parseColor(bannerButtonBgPrimary),
                            onActionHandler = PrimaryActionHandler
                        )
                    }
                    // The first button passes no bgColor and uses SecondaryActionHandler.
                    if (firstButtonOption.isVisible()) {
                        val elevation = if (ctaOutlined) 1f else 0f
                        Button(
                            button = firstButtonOption,
                            onAction = onButtonClickDefault,
                            params = params,
                            elevation = elevation.dp,
                            fontColor = ComposeErrors.parseColor(bannerCtaFgColorHex),
                            contentPadding = PaddingValues(20.dp, 10.dp, 20.dp, 10.dp),
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .wrapContentHeight(),
                            onActionHandler = SecondaryActionHandler
                        )
                    }
                }
            }
        }
    }
}
